// Stand-in for the JD Kepler SDK's KeplerApiManager (SDK not served here): answers every page open as "JD app not installed" (status 3) with the URL, so the app opens it in a browser.
package com.kepler.jd.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final int NOT_INSTALLED = 3;
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private KeplerApiManager() {
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Activity activity, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        handler.post(() -> action.onStatus(NOT_INSTALLED, url));
    }
}
