/*
 * Reads the SSID of the current Wi-Fi connection from the system WifiManager. The manager is taken
 * from the application context, so an instance holds no activity.
 */
package com.selvanor.youkuang.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi 信息。
 */
public class WifiAdminUtils {

    private final WifiManager wifiManager;

    public WifiAdminUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前连接的 WiFi 名称（不含引号），未连接时为null
     */
    public String getWifiConnectedSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means the device is not associated with any network.
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = info.getSSID();
        // Android returns a UTF-8 SSID in double quotes, so "\"Home\"" becomes Home. An unquoted
        // SSID passes through unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
