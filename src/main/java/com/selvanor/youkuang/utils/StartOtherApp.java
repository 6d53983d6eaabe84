/*
 * Opens AMap navigation to a point. When the app is installed, it uses the app's route-planning
 * URI. Otherwise it opens the web navigation page in whatever handles https.
 */
package com.selvanor.youkuang.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开其他应用：高德地图导航。
 */
public class StartOtherApp {

    /**
     * 导航到该位置：装了高德地图时在高德里规划路线，否则打开高德的网页导航
     */
    public static void openGaoDeMap(Context context, double lat, double lon, String name) {
        Intent intent;
        if (Utils.checkHasInstalledApp(context, "com.autonavi.minimap")) {
            // The name is URI-encoded while the numbers are not. dev=0 declares the coordinates to
            // be in the map's own system already, and t=0 chooses driving.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon
                    + "&dname=" + Uri.encode(name) + "&dev=0&t=0"));
            intent.setPackage("com.autonavi.minimap");
        } else {
            // The web URL takes longitude first and then latitude, the reverse of the app URI.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://uri.amap.com/navigation?to=" + lon + "," + lat
                    + "," + Uri.encode(name) + "&mode=car&src=youkuang"));
        }
        context.startActivity(intent);
    }
}
