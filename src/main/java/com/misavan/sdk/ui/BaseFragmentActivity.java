package com.misavan.sdk.ui;

/**
 * 承载Fragment的基础Activity。
 * <p>
 * Same steps as BaseActivity, with initFragment between the content view and buildConvertView:
 * subclasses put their fragment into the layout's container there.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * 初始化Fragment
     */
    protected abstract void initFragment();

    /**
     * Called by the window as soon as the content view is set (BaseActivity.onCreate), so the
     * container exists and buildConvertView has not run yet.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initFragment();
    }
}
