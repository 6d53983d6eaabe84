/*
 * Static helpers: pass-throughs to other utility classes for the version name and install check, a
 * location-settings check, and a reset that turns the animator duration scale back on.
 */
package com.selvanor.youkuang.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import java.lang.reflect.Field;

/**
 * 应用工具：版本号、应用是否安装、GPS 是否打开、动画时长。
 */
public class AppUtils {

    public static String getAppVersionName(Context context) {
        return SystemUtil.getVersionName(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return Utils.checkHasInstalledApp(context, packageName);
    }

    /**
     * 定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isOpenGps(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // True if either provider is enabled, so network-only location still counts as on.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 开发者选项关闭了动画（动画时长缩放为0）时，恢复为1，否则属性动画会立即结束
     */
    public static void resetAnimatorDurationScale() {
        try {
            // A private static field of ValueAnimator holds the global scale; reflection reads and
            // writes it directly.
            Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
            field.setAccessible(true);
            // Only a scale of 0 is changed; any other user setting, such as 0.5, is kept.
            if (field.getFloat(null) == 0) {
                field.setFloat(null, 1);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Not reachable on this system: animations keep the system's scale.
        }
    }
}
