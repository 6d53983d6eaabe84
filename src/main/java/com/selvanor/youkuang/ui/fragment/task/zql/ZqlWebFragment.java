/*
 * Web page fragment that uses the title from its arguments when one is given.
 */
package com.selvanor.youkuang.ui.fragment.task.zql;

import android.os.Bundle;

import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 甄选区（第三方任务平台）网页：打开参数 base.webview.key_url 的地址，参数 title 为标题
 */
@Page
public class ZqlWebFragment extends XPageWebViewFragment {

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        Bundle arguments = getArguments();
        String title = arguments == null ? null : arguments.getString("title");
        // With no arguments or no title, the title set by the base fragment stays as it is.
        if (title != null) {
            titleBar.setTitle(title);
        }
        return titleBar;
    }
}
