/*
 * Static helpers that convert dp to pixels, split a URL's query into a map, and read the device's
 * ANDROID_ID.
 */
package com.misavan.sdk.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 通用工具：尺寸换算、URL 参数、设备标识。
 */
public class AppSdkUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5
        // = 5.0, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * URL 的查询参数，如 "a://b?dlat=1.5&dname=x" 得到 {dlat=1.5, dname=x}
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first decoded value of a repeated name, so "?a=1&a=2"
            // maps a to "1".
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * 设备的 ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
