/*
 * Adds nothing to the X5 SDK WebView; the two constructors let it be created in code or inflated
 * from a layout with attributes.
 */
package com.selvanor.youkuang.ui.activitys.web.czb;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 加油页面（czb）用的 X5 内核 WebView，在布局里声明
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
