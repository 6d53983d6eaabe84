// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD (SDK not served here): loads an empty interstitial; showing it reports opened, exposed and closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.MainThread;

/** After close() or destroy() nothing more is reported. */
public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private boolean closed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        MainThread.post(() -> {
            if (!closed) {
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    public void show(Activity activity) {
        MainThread.post(() -> {
            if (!closed) {
                closed = true;
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public void close() {
        closed = true;
    }

    public void destroy() {
        closed = true;
    }
}
