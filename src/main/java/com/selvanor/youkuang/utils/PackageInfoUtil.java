/*
 * Wraps the installed-app check and map navigation. The check defers to Utils. AMap navigation
 * parses the text coordinates and hands them to StartOtherApp. Baidu navigation builds its own
 * direction URI.
 */
package com.selvanor.youkuang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 已安装应用检查、地图导航。
 */
public class PackageInfoUtil {

    /**
     * 是否安装了该包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        return Utils.checkHasInstalledApp(context, packageName);
    }

    /**
     * 用高德地图导航到该位置（经纬度为文本）
     */
    public static void goAMap(Activity activity, String lat, String lng, String address) {
        // The coordinates are parsed here because StartOtherApp takes doubles.
        StartOtherApp.openGaoDeMap(activity, NumberUtil.parseDouble(lat), NumberUtil.parseDouble(lng), address);
    }

    /**
     * 用百度地图导航到该位置（经纬度与高德相同，为国测局坐标）
     */
    public static void goBaiduMap(Activity activity, String lat, String lng, String address) {
        // lat and lng go into the URI as given, and only the name is encoded. coord_type=gcj02
        // declares the same coordinate system that AMap uses.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(address) + "&coord_type=gcj02&mode=driving"));
        // Restricting the intent to this package means only that app can handle it. isAvilible can
        // tell beforehand whether it is installed.
        intent.setPackage("com.baidu.BaiduMap");
        activity.startActivity(intent);
    }
}
