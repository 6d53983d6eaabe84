// Stand-in for the Tencent GDT ad SDK's SplashAD (SDK not served here): puts nothing in the container and reports the splash loaded, presented and dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.MainThread;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        MainThread.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime());
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }
}
