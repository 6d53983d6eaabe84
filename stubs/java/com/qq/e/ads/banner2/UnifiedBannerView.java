// Stand-in for the Tencent GDT ad SDK's UnifiedBannerView (SDK not served here): an empty banner view; loading reports it received and exposed.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.MainThread;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        MainThread.post(() -> {
            listener.onADReceive();
            listener.onADExposure();
        });
    }
}
