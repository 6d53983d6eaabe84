/*
 * Turns each broadcast into one of three network codes read from the active connection, and passes
 * it to the listener given at construction. Connected Wi-Fi gives 1 and connected mobile gives 0.
 * No connection, another transport type, or a missing ConnectivityManager all give -1.
 */
package com.selvanor.youkuang.xreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播，由注册它的页面（DeviceWifiSetAct）用 registerReceiver 注册、onDestroy 时注销。
 * 每次收到网络或 Wi-Fi 状态变化时，把当前网络类型告诉 NetEvert。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * 没有网络
     */
    public static final int NETWORK_NONE = -1;
    /**
     * 移动网络
     */
    public static final int NETWORK_MOBILE = 0;
    /**
     * 无线网络
     */
    public static final int NETWORK_WIFI = 1;

    /**
     * May be null, in which case broadcasts are received but ignored.
     */
    private NetEvert evert;

    public NetBroadcastReceiver(NetEvert evert) {
        this.evert = evert;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (evert != null) {
            // The state is read afresh on each broadcast rather than taken from the intent's
            // extras, so the action that fired does not matter.
            evert.onNetChange(getNetWorkState(context));
        }
    }

    /**
     * 当前网络类型
     */
    private int getNetWorkState(Context context) {
        // Uses the application context, so the lookup does not depend on the receiving component.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected excludes connecting states, so a network that is still coming up reports -1.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        }
        return NETWORK_NONE;
    }

    /**
     * 网络变化回调
     */
    public interface NetEvert {
        void onNetChange(int netChangeType);
    }
}
