package com.misavan.sdk.ui;

import android.os.Bundle;

/**
 * 承载Fragment的基础Activity。
 * <p>
 * Same steps as BaseActivity, then initFragment: subclasses put their fragment into the layout's
 * container there, with what buildConvertView and buildData have read (e.g. the intent's extras).
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * 初始化Fragment
     */
    protected abstract void initFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }
}
