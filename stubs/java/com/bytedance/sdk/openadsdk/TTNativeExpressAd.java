// Stand-in for the Pangle ad SDK's TTNativeExpressAd (SDK not served here): an empty express ad view that renders at once and is reported shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * render() reports the empty view rendered (0 x 0) and shown; an interstitial one is shown by
 * showInteractionExpressAd, which reports it shown and dismissed. After destroy() nothing more is
 * reported.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an interstitial express ad. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    /** No dislike menu is ever shown. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        MainThread.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (destroyed || l == null) {
                return;
            }
            // Rendered again, the same view may be put into another container.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            l.onRenderSuccess(view, 0, 0);
            if (!(l instanceof AdInteractionListener)) {
                l.onAdShow(view, 0);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        MainThread.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (destroyed || l == null) {
                return;
            }
            l.onAdShow(view, 0);
            if (l instanceof AdInteractionListener) {
                ((AdInteractionListener) l).onAdDismiss();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
