package com.selvanor.youkuang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;

/**
 * The host's part, which Robolectric runs instead of MyApp (for the tests and the start command):
 * the normal permissions that the manifest declares are granted at install, as Android does, and
 * the Umeng push SDK's own services, which no manifest here declares (library manifests are not
 * merged), cannot be bound, as on Android.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        for (String service : new String[]{"com.taobao.accs.ChannelService", "com.umeng.message.UmengIntentService"}) {
            shadowOf(this).declareComponentUnbindable(new ComponentName(this, service));
        }
        super.onCreate();
    }
}
