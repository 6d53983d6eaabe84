/*
 * Plays one rewarded video per request through one of three ad SDKs (TTAdSdk, the com.qq.e
 * RewardVideoAD and KsAdSDK), taking turns between them across calls. initAD stores the bean and
 * listener in fields, then dispatches on index. Each init method first advances index so the next
 * request goes to the next network, then loads and shows its ad and reports back through the
 * stored listener. The bean's user id and custom data are passed to every SDK with the request.
 * Callbacks read the listener from the field when they fire, so calling initAD again before an
 * earlier ad closes sends that earlier ad's callbacks to the newer listener.
 */
package com.selvanor.youkuang.ui.adv;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.selvanor.youkuang.core.utils.XToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RewardAD {
    //穿山甲广告位id
    public static final String AdSlot_CODEID = "949276287";
    //优量汇广告位id
    public static final String POS_ID = "5083671207771651";
    //快手广告位id
    public static final long KS_POS_ID = 6601000039L;
    private static final String TAG = RewardAD.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so index, and with it the rotation, is shared by every
     * caller in the process.
     */
    private static RewardAD instance = new RewardAD();
    /**
     * Kept in a field because onADLoad must call showAD on the same object, and a local variable
     * cannot be read inside its own initializer; it is cleared when the ad closes or fails.
     */
    private RewardVideoAD rewardVideoAD;
    private RewardADBean rewardADBean;
    private PolymerizedADListener polymerizedADListener;
    private Random rn = new Random();
    /**
     * Picks the starting network at random (0, 1 or 2) once per instance; after that the init
     * methods overwrite it in a fixed cycle.
     */
    private int index = rn.nextInt(3);

    public static RewardAD getInstance() {
        return instance;
    }

    /**
     * Returns as soon as the request has started; results arrive later through adListener. For
     * example, with index 1 the GDT path runs and leaves index at 2, so the next call goes to
     * initKSAD.
     */
    public void initAD(Activity activity, RewardADBean adBean, PolymerizedADListener adListener) {
        rewardADBean = adBean;
        this.polymerizedADListener = adListener;
        //轮流做激励视频广告 穿山甲->优量汇->快手
        switch (index) {
            case 0:
                initCSJAD(activity);
                break;
            case 1:
                initGDTAD(activity);
                break;
            case 2:
                initKSAD(activity);
                break;
        }
    }

    //穿山甲
    private void initCSJAD(Activity activity) {
        // Set before loading, so the rotation advances even if this request fails; a failure here
        // does not fall through to another network.
        index = 1;
        //step3:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdSlot_CODEID)
                .setImageAcceptedSize(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels)
                .setUserID(rewardADBean.getmUserId())
                .setMediaExtra(rewardADBean.getmCustomData())
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //step5:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Only a toast is shown; the listener receives no callback on this path.
                XToastUtils.error("激励视频广告请求失败");
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd mttRewardVideoAd) {
                //设置广告互动监听回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Sent when the ad page closes, whether or not a reward was granted.
                        polymerizedADListener.endCallBack();
                    }

                    @Override
                    public void onVideoComplete() {
                        System.out.println("------onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        // This is the only place in the class that forwards reward verification;
                        // the other two networks only log their reward events.
                        polymerizedADListener.onRewardVerify(rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Showing waits for the cached callback so the video plays from local storage;
                // onRewardVideoAdLoad only attaches the interaction listener.
                ttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }

    //优量汇
    private void initGDTAD(Activity activity) {
        // Advanced before loading; if this request fails, onError calls initKSAD, which then sets
        // index to 0.
        index = 2;
        rewardVideoAD = new RewardVideoAD(activity, POS_ID, new RewardVideoADListener() {
            /**
             * 广告加载成功，可在此回调后进行广告展示
             */
            @Override
            public void onADLoad() {
                Log.i(TAG, "onADLoad");
                rewardVideoAD.showAD(activity);
            }

            /**
             * 视频素材缓存成功，可在此回调后进行广告展示
             */
            @Override
            public void onVideoCached() {
                Log.i(TAG, "onVideoCached");
            }

            /**
             * 广告展示时的回调
             */
            @Override
            public void onADShow() {
                Log.i(TAG, "onADShow");
            }

            /**
             * 广告曝光时的回调
             */
            @Override
            public void onADExpose() {
                Log.i(TAG, "onADExpose");
            }

            /**
             * 激励视频触发激励（观看视频大于一定时长或者视频播放完毕）
             *
             * @param map 服务端验证返回的信息
             */
            @Override
            public void onReward(Map<String, Object> map) {
                Log.i(TAG, "onReward");
            }

            /**
             * 广告点击时的回调
             */
            @Override
            public void onADClick() {
                Log.i(TAG, "onADClick");
            }

            /**
             * 视频播放完成后的回调
             */
            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete");
            }

            /**
             * 视频页面关闭时的回调
             */
            @Override
            public void onADClose() {
                //广告关闭
                polymerizedADListener.endCallBack();
                // Drops the finished ad so that the next GDT request builds a fresh RewardVideoAD.
                rewardVideoAD = null;
            }

            @Override
            public void onError(AdError adError) {
                Log.i(TAG, adError.getErrorMsg());
                rewardVideoAD = null;
                // Falls back to the KS network with the same activity and bean, so a single initAD
                // call can end up showing a KS ad; the listener is told nothing about the GDT
                // failure.
                initKSAD(activity);
            }
        }, true);
        // Attached before loadAD so that the user id and custom data travel with this request for
        // server-side reward verification.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setCustomData(rewardADBean.getmCustomData())
                .setUserId(rewardADBean.getmUserId())
                .build());
        rewardVideoAD.loadAD();
    }

    //快手
    private void initKSAD(Activity activity) {
        // Closes the cycle, so the next initAD goes to initCSJAD.
        index = 0;
        KsScene.Builder builder = new KsScene.Builder(KS_POS_ID);
        Map<String, String> map = new HashMap<>();
        // Passes the bean's user id and custom data under these two keys as reward callback extra
        // data.
        map.put("thirdUserId", rewardADBean.getmUserId());
        map.put("extraData", rewardADBean.getmCustomData());
        builder.rewardCallbackExtraData(map);
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "激励视频广告请求失败" + i + s);
                XToastUtils.error("激励视频广告请求失败");
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is used; if the list is null or empty, or the first ad is null
                // or not enabled, nothing is shown and the listener is not called.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.i(TAG, "激励视频广告点击");
                            }

                            @Override
                            public void onPageDismiss() {
                                Log.i(TAG, "激励视频广告关闭");
                                // Dismissal of the page marks the end of the ad, matching
                                // onAdClose and onADClose on the other two networks.
                                polymerizedADListener.endCallBack();
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                Log.i(TAG, "激励视频广告播放出错");
                                XToastUtils.error("激励视频广告播放出错");
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                Log.i(TAG, "激励视频广告播放完成");
                            }

                            @Override
                            public void onVideoPlayStart() {
                                Log.i(TAG, "激励视频广告播放开始");
                            }

                            @Override
                            public void onVideoSkipToEnd(long l) {

                            }

                            @Override
                            public void onRewardVerify() {
                                Log.i(TAG, "激励视频广告获取激励");
                            }

                            @Override
                            public void onExtraRewardVerify(int i) {

                            }

                            @Override
                            public void onRewardStepVerify(int i, int i1) {

                            }
                        });
                        //show广告
                        ksRewardVideoAd.showRewardVideoAd(activity, null);
                    }
                }
            }
        });
    }

    /**
     * Implemented by the host to learn when an ad has ended and, on the TTAdSdk path only, whether
     * the reward was verified.
     */
    public interface PolymerizedADListener {

        void endCallBack();

        void onRewardVerify(boolean rewardVerify);
    }
}
