/*
 * Subclasses BaseActivity with empty build hooks, and loadLayResId returns 0 instead of a layout
 * resource id.
 */
package com.misavan.sdk.ui;

public class TBSX5WebViewActivity extends BaseActivity {

    @Override
    protected int loadLayResId() {
        return 0;
    }

    @Override
    protected void buildConvertView() {

    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }

}
