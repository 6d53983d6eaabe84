/*
 * Shows one interstitial ad per request and rotates among three networks: the CSJ full-screen
 * video from the TT SDK, the GDT unified interstitial and the KS interstitial. The shared instance
 * starts at a random network, and initADV dispatches on index. Each network's init method sets
 * index to the next network before loading, so successive calls go CSJ, GDT, KS, CSJ and so on.
 * Each ad is shown as soon as it is ready. Closing it calls onRewardVerify(true) on the listener
 * passed to the latest initADV. onDestroyAd releases the CSJ and GDT ads that are held in fields.
 */
package com.selvanor.youkuang.ui.adv;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.selvanor.youkuang.utils.TTAdManagerHolder;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.List;
import java.util.Random;

/**
 * 插屏广告（穿山甲、广点通、快手轮换）
 */

public class     InterstitialAd {
    private static final String TAG = InterstitialAd.class.getSimpleName();

    private static InterstitialAd instance = new InterstitialAd();

    public static InterstitialAd getInstance() {
        return instance;
    }

    public static final String GDT_POS_ID = "YOUR_GDT_INTERSTITIAL_POS_ID";
    public static final String CSJ_POS_ID = "YOUR_CSJ_INTERSTITIAL_POS_ID";
    public static final long KS_POS_ID =0L;

    /**
     * Replaced on each initADV and called without a null check when an ad closes, so it must be
     * non-null before any ad is shown.
     */
    private PolymerizedADListener polymerizedADListener;

    private Random rn = new Random();
    /**
     * Picks the starting network at random: nextInt(3) yields 0, 1 or 2, matching the three cases
     * in initADV. The value is drawn once, when the eager singleton is created.
     */
    private int index = rn.nextInt(3);

    public void initADV(Activity activity, PolymerizedADListener polymerizedADListener) {
        this.polymerizedADListener = polymerizedADListener;

        // index only ever holds 0, 1 or 2, from the random start and from the values the init
        // methods assign, so one of the three cases always runs.
        switch (index) {
            case 0:
                initCSJ(activity);
                break;
            case 1:
                initGDT(activity);
                break;
            case 2:
                initKS(activity);
                break;
        }
    }

    private TTFullScreenVideoAd mFullScreenVideoAd;

    /**
     * Drops the CSJ video reference, and closes then destroys the GDT ad. It nulls iad so that a
     * late onRenderSuccess skips show. The KS ad is not held in a field and is left alone.
     */
    public void onDestroyAd() {
        if (mFullScreenVideoAd != null) {
            mFullScreenVideoAd = null;
        }

        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
    }

    private UnifiedInterstitialAD iad = null;

    private void initCSJ(Activity activity) {
        // index is set before the request, so the next initADV goes to GDT even if this load
        // fails.
        index = 1;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_POS_ID)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(300, 0)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = adManager.createAdNative(activity);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failure is only logged, with the SDK version. No other network is tried and
                // the listener is not called.
                Logger.d("---loadFullScreenVideoAd" + message + TTAdManagerHolder.get().getSDKVersion());

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            // The ad is shown from this cached callback rather than from onFullScreenVideoAdLoad,
            // so playback starts only after the SDK reports the video cached.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                if (fullScreenVideoAd != null) {
                    mFullScreenVideoAd = fullScreenVideoAd;
                    fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            // Closing the video counts as finishing. The listener gets true
                            // whether or not the user skipped.
                            polymerizedADListener.onRewardVerify(true);
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                }
            }
        });
    }

    /**
     * 穿山甲模板插屏
     *
     * @param activity
     */
    private void initCSJ2(Activity activity) {
        // Template interstitial variant. Like initCSJ, it moves the rotation to GDT next.
        index = 1;
        TTAdNative mTTGcsAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTGcsAdNative.loadInteractionExpressAd(
                new AdSlot.Builder()
                        .setCodeId("YOUR_CSJ_EXPRESS_INTERSTITIAL_POS_ID")
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(300, 450) // 期望广告渲染尺寸
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.d("---loadInteractionExpressAd" + s + TTAdManagerHolder.get().getSDKVersion());
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // A null or empty result ends here, with nothing shown and no listener
                        // call.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        TTNativeExpressAd mTTAd = list.get(0);
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                Logger.d("---loadInteractionExpressAd" + s);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v2) {
                                // The ad is shown only once rendering succeeds. A render failure
                                // is logged and nothing is shown.
                                mTTAd.showInteractionExpressAd(activity);
                            }

                            @Override
                            public void onAdDismiss() {
                                polymerizedADListener.onRewardVerify(true);
                            }
                        });
                        mTTAd.render();

                    }
                });

    }

    private void initGDT(Activity activity) {
        // The rotation moves to KS next. If GDT has no fill, onNoAD calls initKS at once, which
        // sets index to 0, so the following request goes to CSJ.
        index = 2;
        // The new ad replaces iad, which both onRenderSuccess and onDestroyAd read.
        iad = new UnifiedInterstitialAD(activity, GDT_POS_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i(TAG, "onNoAD " + error.getErrorMsg());
                initKS(activity);
            }

            @Override
            public void onRenderFail() {
                Log.i(TAG, "onRenderFail ");
            }


            @Override
            public void onADReceive() {
                Log.i(TAG, "onADReceive ");
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onRenderSuccess() {
                // The null check skips showing when onDestroyAd has already released the ad.
                if (iad != null) {
                    iad.show(activity);
                }

            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure ");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "onADClicked ");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "onADLeftApplication ");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "onADClosed ");
                polymerizedADListener.onRewardVerify(true);
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "onADOpened ");
            }

        });
        // Loading starts only after iad is assigned, so the callbacks that read iad see this ad.
        iad.loadAD();
    }

    /**
     * 快手插屏
     *
     * @param activity
     */
    private void initKS(Activity activity) {
        // The rotation returns to CSJ next. A KS error or an empty result shows nothing and has no
        // fallback.
        index = 0;
        KsScene scene = new KsScene.Builder(KS_POS_ID).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                if (list != null && list.size() > 0) {
                    KsInterstitialAd ksInterstitialAd = list.get(0);
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                    ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onPageDismiss() {
                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onSkippedAd() {

                        }

                        @Override
                        public void onAdClosed() {
                            // As with the other networks, closing the ad counts as done and
                            // reports true.
                            polymerizedADListener.onRewardVerify(true);
                        }
                    });
                    ksInterstitialAd.showInterstitialAd(activity, config);
                }
            }
        });
    }


    /**
     * onRewardVerify(true) is the signal each network sends to the caller when its ad closes.
     */
    public interface PolymerizedADListener {
        void onRewardVerify(boolean isOver);

        void endCallBack();
    }
}
