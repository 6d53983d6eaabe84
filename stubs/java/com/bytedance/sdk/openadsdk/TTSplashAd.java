// Stand-in for the Pangle ad SDK's TTSplashAd (SDK not served here): an empty splash view, reported shown; its time over is reported only while the SDK's countdown is on.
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
    private boolean sdkCountdown = true;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
    }

    public View getSplashView() {
        return view;
    }

    /** The app counts down and ends the splash itself. */
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    /** Reports the ad shown, then, with the SDK's countdown on, its time over (there is nothing to watch). */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        MainThread.post(() -> {
            listener.onAdShow(view, 0);
            if (sdkCountdown) {
                listener.onAdTimeOver();
            }
        });
    }
}
