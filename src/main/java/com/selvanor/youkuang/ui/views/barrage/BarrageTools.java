/*
 * Returns the current screen width in pixels from the context's display metrics.
 */
package com.selvanor.youkuang.ui.views.barrage;

import android.content.Context;

/**
 * 弹幕工具。
 */
public class BarrageTools {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
