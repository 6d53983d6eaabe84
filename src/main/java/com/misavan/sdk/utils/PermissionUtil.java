/*
 * Requests runtime permissions through ActivityCompat under the fixed request code 100, which the
 * Activity's onRequestPermissionsResult must match; LOCATION groups fine and coarse location.
 */
package com.misavan.sdk.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * 运行时权限申请。
 */
public class PermissionUtil {

    /** 定位权限 */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 申请权限；结果回到 Activity 的 onRequestPermissionsResult（请求码 100）
     */
    public static void openPermission(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 100);
    }
}
