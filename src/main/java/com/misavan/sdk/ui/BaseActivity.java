package com.misavan.sdk.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * 基础Activity。
 * <p>
 * onCreate sets the content view from loadLayResId (skipped when it is 0), then calls
 * buildConvertView, buildListeners and buildData in that order. Subclasses bind their views
 * (ButterKnife.bind(this) or findViewById) in buildConvertView.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 无数据时的默认值（与应用的 IErrorCode.INIT_NODATA_NULL 相同）
     */
    protected static final String INIT_NODATA_NULL = "";

    protected TextView tv_title;
    protected String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadLayResId() != 0) {
            setContentView(loadLayResId());
        }
        buildConvertView();
        buildListeners();
        buildData();
    }

    /**
     * 加载布局
     *
     * @return 布局资源id
     */
    protected abstract int loadLayResId();

    /**
     * 构建视图
     */
    protected abstract void buildConvertView();

    /**
     * 构建监听
     */
    protected abstract void buildListeners();

    /**
     * 构建数据
     */
    protected abstract void buildData();

    /**
     * 设置页面标题
     * @param title 标题
     * @param id 返回按钮
     * @param tvId 标题id
     */
    protected void setTitle(String title, int id, int tvId) {
        tv_title = findViewById(tvId);
        tv_title.setText(title);

        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
        // used here, placed left of the title.
        Drawable leftDrawable = getResources().getDrawable(id);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

        tv_title.setCompoundDrawables(leftDrawable, null, null, null);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 短提示
     */
    protected void showShortText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 从当前的Activity跳转到newActivity
     *
     * @param cls 需要跳转的Activity
     */
    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 从当前的Activity跳转到newActivity
     */
    protected void startActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 从当前的Activity跳转到newActivity，并等待结果
     */
    protected void startActivityForResult(Class<?> cls, Intent intent, int reqCode) {
        intent.setClass(this, cls);
        startActivityForResult(intent, reqCode);
    }
}
