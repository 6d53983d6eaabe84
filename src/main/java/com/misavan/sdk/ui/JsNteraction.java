/*
 * Callback contract whose single exec method takes one string from JavaScript.
 */
package com.misavan.sdk.ui;

import android.webkit.JavascriptInterface;

/**
 * js回调接口类
 *
 */
public interface JsNteraction {
    @JavascriptInterface
    void exec(final String string);
}
