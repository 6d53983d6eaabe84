/*
 * Loads a full-screen splash ad from one of three ad SDKs (CSJ, KS or GDT) and reports back
 * through SplashADListener. showSplashAdCallBack hands the caller an ad view to display, and
 * goMainCallBack tells it to move on to the main screen. One shared instance is used. initSplashAd
 * stores the listener first and then starts one SDK's load, so the listener must be in place
 * before any SDK callback runs. Each path calls goMainCallBack on load error or timeout and when
 * the ad is skipped or finishes.
 */
package com.selvanor.youkuang.ui.adv;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.selvanor.youkuang.utils.PxUtils;
import com.selvanor.youkuang.utils.TTAdManagerHolder;

import java.util.Random;

public class SplashScreenAd {
    private static final String TAG = SplashScreenAd.class.getSimpleName();
    private Random random = new Random();
    /**
     * Gives a number from 0 to 2 when the instance is built, but initSplashAd overwrites it before
     * the switch reads it.
     */
    private int index = random.nextInt(3);
    /**
     * Holds the caller's listener. It is replaced on each initSplashAd call and read from the SDK
     * callbacks.
     */
    private SplashADListener splashADListener;
    /**
     * Keeps the GDT ad built by initGDT referenced while it loads and shows.
     */
    private SplashAD splashAD;

    /**
     * Eager singleton. Because all loads share one listener field, a second initSplashAd call also
     * redirects the callbacks of any earlier load still pending.
     */
    private static SplashScreenAd instance = new SplashScreenAd();

    public static SplashScreenAd getInstance() {
        return instance;
    }

    /**
     * Case 1 loads GDT into adContainer, case 2 loads KS, and any other value loads CSJ. Only the
     * GDT path uses adContainer; the others return their view through showSplashAdCallBack.
     */
    public void initSplashAd(Activity activity, ViewGroup adContainer, SplashADListener splashADListener) {
        this.splashADListener = splashADListener;
        // With index forced to 0, the switch takes the default branch, so CSJ is the network
        // loaded.
        index = 0;
        switch (index) {
            case 1:
                initGDT(activity, adContainer);
                Log.i(TAG, "source" + index);
                break;
            case 2:
                Log.i(TAG, "source" + index);
                initKS(activity);
                break;
            default:
                initCSJ(activity);
                Log.i(TAG, "source" + index);
                break;
        }
    }

    // 快手广告位id
    public static final long KS_POS_ID = 0L;

    /**
     * 初始化快手广告
     */
    private void initKS(Activity activity) {
        index = 0;
        // Builds the KS request for ad slot KS_POS_ID.
        KsScene scene = new KsScene.Builder(KS_POS_ID)
                .needShowMiniWindow(true)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load failure sends the caller straight on to the main screen, and the error
                // code and message are dropped.
                splashADListener.goMainCallBack();
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                // The interaction listener calls goMainCallBack on show error, show end and skip,
                // so the caller leaves the splash whichever way the ad ends. Clicks and download
                // dialog events do nothing.
                View view = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        splashADListener.goMainCallBack();
                    }

                    @Override
                    public void onAdShowStart() {
                    }

                    @Override
                    public void onAdShowEnd() {
                        splashADListener.goMainCallBack();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public void onSkippedAd() {
                        splashADListener.goMainCallBack();
                    }
                });

                // The view goes to the caller for display, because KS puts nothing into
                // adContainer itself.
                splashADListener.showSplashAdCallBack(view);
            }
        });
    }

    // 穿山甲广告位id
    public static final String CSJ_POS_ID = "YOUR_CSJ_POS_ID";
    // 开屏广告加载超时时间(ms)
    private static final int AD_TIME_OUT = 1000;

    /**
     * 初始化穿山甲广告
     */
    private void initCSJ(Activity activity) {
        index = 1;
        // A new TTAdNative is created from the shared TTAdManagerHolder on every load.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Requested size is the screen width by the screen height less PxUtils' pixel value for
        // 120 dp. For example, if 120 dp is 360 px, a 1080 x 2340 screen asks for 1080 x 1980.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(CSJ_POS_ID)
                .setSupportDeepLink(true)
                //广告宽高
                .setImageAcceptedSize(activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels - PxUtils.dip2px(activity, 120))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // AD_TIME_OUT, 1000 ms, is passed as the last argument and bounds the load. When it runs
        // out, onTimeout moves on to the main screen.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                splashADListener.goMainCallBack();
            }

            @Override
            public void onTimeout() {
                splashADListener.goMainCallBack();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is treated the same as a load error.
                if (ad == null) {
                    splashADListener.goMainCallBack();
                    return;
                }
                //不使用SDK自带的倒计时
                ad.setNotAllowSdkCountdown();
                View view = ad.getSplashView();
                // 获取到广告View才展示，否则直接进入主页
                if (view != null) {
                    // The view is handed to the caller first, and then the listener is attached.
                    // In that listener only skip and time-over end the splash; click and show just
                    // log.
                    splashADListener.showSplashAdCallBack(view);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d(TAG, "onAdClicked");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d(TAG, "onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
                            Log.d(TAG, "onAdSkip");
                            splashADListener.goMainCallBack();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.d(TAG, "onAdTimeOver");
                            splashADListener.goMainCallBack();
                        }
                    });
                } else {
                    // An ad with no view is skipped, and the caller goes to the main screen.
                    splashADListener.goMainCallBack();
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * 初始化腾讯广告
     */
    private void initGDT(Activity activity, ViewGroup adContainer) {
        index = 2;
        // Dismissal, no ad, and a tick that reaches 0 ms each call goMainCallBack. The other
        // events are empty.
        splashAD = new SplashAD(activity, GDT_POS_ID, new com.qq.e.ads.splash.SplashADListener() {
            @Override
            public void onADDismissed() {
                splashADListener.goMainCallBack();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(TAG, "onNoAD" + error.getErrorMsg());
                splashADListener.goMainCallBack();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Only a tick of exactly 0 ms ends the splash, and earlier ticks are ignored.
                // onADDismissed also calls goMainCallBack.
                if (millisUntilFinished == 0) {
                    splashADListener.goMainCallBack();
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }
        });
        // Sizes the container to the screen width by the screen height less 120 dp, matching the
        // CSJ request, before fetching into it. The params are RelativeLayout ones, which suits a
        // container placed in a RelativeLayout.
        adContainer.setLayoutParams(new RelativeLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels - PxUtils.dip2px(activity, 120)));
        // fetchAndShowIn loads the ad and shows it in adContainer in one call, so this path never
        // calls showSplashAdCallBack.
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * 腾讯广告位id
     */
    public static final String GDT_POS_ID = "YOUR_GDT_POS_ID";

    /**
     * The body is empty, so calling this releases nothing, including splashAD.
     */
    public void onDestroyAd() {
    }

    /**
     * goMainCallBack can arrive without any earlier showSplashAdCallBack, as on load errors or
     * when no view is returned.
     */
    public interface SplashADListener {
        void goMainCallBack();

        void showSplashAdCallBack(View view);
    }
}
