/*
 * Shows native express (feed-style) ads from two SDKs in a container supplied by the caller. The
 * GDT path, initExpressAd, clears the container, loads one ad and renders it at once. It swaps out
 * the previous GDT view, and it hides the container when nothing is returned. The TT path is split
 * in two: initTTExpressAd preloads one ad into mTTAd, and showTTExpressAd must be called later to
 * render that ad and put it in a container. Before a load has finished, showTTExpressAd does
 * nothing. One shared instance holds the last ad from each SDK between calls.
 */
package com.selvanor.youkuang.ui.adv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.List;

public class ExpressAd {
    private static final String TAG = ExpressAd.class.getSimpleName();

    private static ExpressAd instance = new ExpressAd();

    public static ExpressAd getInstance() {
        return instance;
    }



    // 广点通
    public static final String GDT_POS_ID = "YOUR_GDT_EXPRESS_POS_ID";
    private int index = 0;

    /**
     * Last ad from the TT preload. It is set in the load callback and never cleared, so every
     * later showTTExpressAd call renders this same ad again until a new load replaces it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Current GDT view, kept so that the next successful load can destroy it before taking its
     * place.
     */
    private NativeExpressADView nativeExpressADView;

    public void initExpressAd(Activity activity, ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        initGDT(activity, viewGroup);
    }

    public void initTTExpressAd(Context context, int width, int height, String id) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.dTag("expressAd onError", s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                mTTAd = list.get(0);
            }
        });
    }

    private void initGDT(Activity activity, ViewGroup viewGroup) {
        // Full width with automatic height lets the ad's own content decide how tall the view
        // becomes.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, GDT_POS_ID, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && list.size() > 0) {
                    viewGroup.setVisibility(View.VISIBLE);
                    // An old view is destroyed only when it is already detached. A view still in a
                    // container is just removed by removeAllViews below.
                    if (nativeExpressADView != null && nativeExpressADView.getParent() == null) {
                        nativeExpressADView.destroy();
                    }
                    nativeExpressADView = list.get(0);
                    viewGroup.removeAllViews();
                    viewGroup.addView(nativeExpressADView);
                    nativeExpressADView.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "nativeExpressADView ");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "onNoAD " + adError.getErrorMsg());
                // Hiding the container on no fill collapses the slot, and onADLoaded makes it
                // visible again on the next success.
                viewGroup.setVisibility(View.GONE);
            }
        });
        nativeExpressAD.loadAD(1);
    }

    public void showTTExpressAd(ViewGroup viewGroup) {
        if (mTTAd != null) {
            mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                }

                @Override
                public void onAdShow(View view, int i) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.dTag("expressAd onRenderFail", msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Visibility is set here because a GDT no-fill leaves its container GONE.
                    // Clearing the container first leaves this ad as its only child.
                    viewGroup.setVisibility(View.VISIBLE);
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                }
            });
            mTTAd.render();
        }
    }
}
