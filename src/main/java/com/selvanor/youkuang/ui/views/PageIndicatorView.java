/*
 * A bare View with only the layout-inflation constructor; it draws nothing of its own.
 */
package com.selvanor.youkuang.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示器（商城精选页保留的控件，当前未显示内容）。
 */
public class PageIndicatorView extends View {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
