// Stand-in for the Pangle ad SDK's TTSplashAd (SDK not served here): an empty splash view, reported shown and then timed out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
    }

    /** Reports the ad shown, then its time over (there is nothing to watch). */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        MainThread.post(() -> {
            listener.onAdShow(view, 0);
            listener.onAdTimeOver();
        });
    }
}
