// Stand-in for the Baichuan extension's TopAuth (library not served here): no Taobao authorisation is possible, so it answers not authorised.
package com.randy.alibcextend.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TopAuth {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showAuthDialog(Activity activity, int iconRes, String appName, String appKey, AuthCallback callback) {
        HANDLER.post(() -> callback.onError("-1", "未登录淘宝，无法授权"));
    }
}
