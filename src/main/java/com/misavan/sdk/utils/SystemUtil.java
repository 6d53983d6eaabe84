/*
 * Reads the app's own versionName from PackageManager; a null context, a null versionName or a
 * missing package each give "" instead of null or an exception.
 */
package com.misavan.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 系统信息工具。
 */
public class SystemUtil {

    /**
     * The app's versionName, e.g. "3.2.1"; "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flags 0 asks for no extra data, since only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
