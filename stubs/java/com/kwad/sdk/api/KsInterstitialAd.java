// Stand-in for the Kuaishou ad SDK's KsInterstitialAd (SDK not served here): showing it reports shown, played and closed.
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Ignores the activity and config and displays nothing, where the real SDK shows an ad that can be
 * clicked or skipped.
 */
public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onSkippedAd();

        void onAdClosed();
    }

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        MainThread.post(() -> {
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onAdClosed();
                l.onPageDismiss();
            }
        });
    }
}
