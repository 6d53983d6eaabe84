package com.selvanor.youkuang.utils;

import android.app.Activity;
import android.content.Context;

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
        StartOtherApp.openGaoDeMap(activity, NumberUtil.parseDouble(lat), NumberUtil.parseDouble(lng), address);
    }
}
