package com.misavan.sdk.utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * 状态栏样式：a see-through status bar over the page, as XUI's StatusBarUtils does it.
 */
public class StatusBarUtils {

    /**
     * @param isDark true: dark status bar icons, for light pages (below Android 6.0, which cannot
     *               draw dark icons, the bar is black instead)
     */
    public static void initStatusBarStyle(Activity activity, boolean isDark) {
        com.xuexiang.xui.utils.StatusBarUtils.initStatusBarStyle(activity, isDark,
                isDark ? Color.BLACK : Color.TRANSPARENT);
    }
}
