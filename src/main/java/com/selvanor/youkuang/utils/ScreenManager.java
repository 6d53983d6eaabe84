/*
 * Reads and sets the brightness of one activity's window through its layout params, leaving the
 * system setting untouched.
 */
package com.selvanor.youkuang.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 当前页面的屏幕亮度（如出示开门二维码时调到最亮）。
 */
public class ScreenManager {

    /**
     * 亮度 0~1；-1 表示跟随系统
     */
    public static float getActivityBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * A value from 0 to 1 applies only while this window is shown, and -1 returns to the system
     * level. The params must be set back on the window for the change to take effect.
     */
    public static void setActivityBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
