package com.selvanor.youkuang.core;

import android.os.Bundle;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * 基础Activity：XPage 页面的容器。
 * <p>
 * Pages opened with openNewPage start in a new instance of this activity (it is the container
 * XPage uses); subclasses open their first page in onCreate with openPage(Page.class, extras).
 * A subclass that has its own content view names it in getLayoutId.
 */
public class BaseActivity extends XPageActivity {

    static {
        XPageActivity.setContainer(BaseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /**
     * 布局资源id；0 表示没有自己的布局（页面直接放在内容区）
     */
    protected int getLayoutId() {
        return 0;
    }
}
