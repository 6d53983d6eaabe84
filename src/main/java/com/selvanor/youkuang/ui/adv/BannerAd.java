/*
 * Places a banner ad into a container supplied by the caller, using one of two ad SDKs.
 * initBannerAd always takes the GDT path. That path creates a UnifiedBannerView, sizes it to the
 * screen width at a 6.4:1 ratio, adds it to the container and only then starts loading, so the
 * slot takes its space before any ad arrives. initTTAd is a separate entry that requests one
 * express banner of the given size from the TT SDK and attaches its view only after it renders. A
 * single, eagerly created instance serves both paths, and neither path keeps a reference to the ad
 * it shows.
 */
package com.selvanor.youkuang.ui.adv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.List;

public class BannerAd {
    private static final String TAG = BannerAd.class.getSimpleName();
    private static BannerAd instance = new BannerAd();

    public static BannerAd getInstance() {
        return instance;
    }

    private final static int AD_TIME_OUT = 1000;
    // 广点通
    public static final String GDT_POS_ID = "YOUR_GDT_BANNER_POS_ID";

    private int index = 0;
    public void initBannerAd(Activity activity, ViewGroup viewGroup) {
        initGDT(activity, viewGroup);
    }

    private void initGDT(Activity activity, ViewGroup viewGroup) {

        UnifiedBannerView bv = new UnifiedBannerView(activity, GDT_POS_ID, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                // A failed load is only logged, and the banner view stays in the container at its
                // fixed size.
                Log.i(TAG, "onNoAD " + error.getErrorMsg());
            }

            @Override
            public void onADReceive() {

            }
            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {

            }
        });
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        int width = screen.x;
        // Height keeps a 6.4:1 width-to-height ratio. For example, a screen 1080 px wide gives
        // 1080 / 6.4 = 168.75, which rounds to 169 px.
        int height = Math.round(width / 6.4f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        viewGroup.addView(bv, layoutParams);
        bv.loadAD();
    }

    public void initTTAd(Context context, ViewGroup viewGroup, int width, int height, String adId) {
        // The ad count is fixed at one, so the load callback only ever uses the first ad in the
        // returned list.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .supportRenderControl()
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative mTTAdNative =  TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.dTag("ad", s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Takes the first ad. The callback relies on the list holding at least one ad,
                // because get(0) on an empty list throws.
                TTNativeExpressAd ad = list.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view is appended without clearing the container first, so
                        // each successful call adds another child.
                        viewGroup.addView(view);
                    }
                });
                ad.render();
            }
        });

    }


}
