/*
 * Shows one rewarded video whose network and slot the caller chooses through the bean, instead of
 * taking turns between networks. initAD stores the bean and listener in fields and dispatches on
 * getSource: 10, 20 and 30 select the TTAdSdk, com.qq.e RewardVideoAD and KsAdSDK paths, and each
 * path uses getPosId as its slot. Each path reports to the listener with onShowAd(true) once its
 * ad shows or is about to show, onShowAd(false) when loading fails, and endCallBack when the ad
 * closes; only the TTAdSdk path calls onRewardVerify. A failure never moves on to another network.
 * There is no shared instance, so the fields belong to each object the caller creates.
 */
package com.selvanor.youkuang.ui.adv;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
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
import com.selvanor.youkuang.utils.NumberUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignRewardAD {
    private static final String TAG = SignRewardAD.class.getSimpleName();
    /**
     * Kept in a field so onADLoad can call showAD on the object still being constructed; it is not
     * cleared after the ad closes.
     */
    private RewardVideoAD mRewardVideoAD;
    private RewardADBean rewardADBean;
    private PolymerizedADListener polymerizedADListener;

    /**
     * A source other than 10, 20 or 30 matches no case, so nothing loads and the listener is never
     * called.
     */
    public void initAD(Activity activity, RewardADBean adBean, PolymerizedADListener adListener) {
        rewardADBean = adBean;
        this.polymerizedADListener = adListener;
        switch (adBean.getSource()) {
            //穿山甲
            case 10:
                initCSJAD(activity, adBean.getPosId());
                break;
            //优量汇
            case 20:
                initGDTAD(activity, adBean.getPosId());
                break;
            //快手
            case 30:
                initKSAD(activity, adBean.getPosId());
                break;
        }
    }

    /**
     * codeId is the bean's posId, passed through unchanged; this request sets no image size and
     * uses TTAdLoadType.LOAD.
     */
    private void initCSJAD(Activity activity, String codeId) {
        //step3:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(rewardADBean.getmUserId())
                .setMediaExtra(rewardADBean.getmCustomData())
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        //step5:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error gives onShowAd(false) and then a toast; endCallBack is not called
                // on this path.
                polymerizedADListener.onShowAd(false);
                XToastUtils.error("激励视频广告请求失败，请重试");
            }

            //视频素材加载成功，session缓存成功
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd mttRewardVideoAd) {
                //设置广告互动监听回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // On this path onShowAd(true) comes only once the ad is on screen, while
                        // the GDT and KS paths send it just before asking to show.
                        polymerizedADListener.onShowAd(true);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Sent on close whether or not the reward was verified.
                        polymerizedADListener.endCallBack();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        System.out.println("------onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors only show a toast; onShowAd(true) may already have been
                        // sent, and no false follows.
                        XToastUtils.error("激励视频广告播放出错");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        // This is the only reward verification the class forwards; the GDT and KS
                        // reward callbacks only log.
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

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Shown from the cached callback so playback uses the locally stored video, with
                // no scene arguments.
                ttRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    private void initGDTAD(Activity activity, String posId) {
        mRewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            /**
             * 广告加载成功，可在此回调后进行广告展示
             */
            @Override
            public void onADLoad() {
                Log.i(TAG, "onADLoad");
                // Sent before showAD, so the host hears that the ad loaded even if displaying it
                // later goes wrong.
                polymerizedADListener.onShowAd(true);
                mRewardVideoAD.showAD(activity);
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
                // endCallBack is the only signal sent on close; the host gets no reward result
                // from this network.
                polymerizedADListener.endCallBack();
            }

            @Override
            public void onError(AdError adError) {
                Log.i(TAG, adError.getErrorMsg());
                XToastUtils.error("激励视频广告请求失败，请重试");
                // Nothing falls back to another network; the host receives false after the toast.
                polymerizedADListener.onShowAd(false);
            }
        }, true);
        // Set before loadAD so the user id and custom data go with this request for server-side
        // reward verification.
        mRewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setCustomData(rewardADBean.getmCustomData())
                .setUserId(rewardADBean.getmUserId())
                .build());
        mRewardVideoAD.loadAD();
    }

    private void initKSAD(Activity activity, String selectedItem) {
        // The KS slot id arrives as the bean's posId string and is turned into the long that
        // KsScene.Builder needs.
        KsScene.Builder builder = new KsScene.Builder(NumberUtil.parseLong(selectedItem));
        Map<String, String> map = new HashMap<>();
        // The bean's user id and custom data are passed under these two keys as reward callback
        // extra data.
        map.put("thirdUserId", rewardADBean.getmUserId());
        map.put("extraData", rewardADBean.getmCustomData());
        builder.rewardCallbackExtraData(map);
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "激励视频广告请求失败" + i + s);
                XToastUtils.error("激励视频广告请求失败，请重试");
                // A load error ends the request with onShowAd(false); endCallBack is not called.
                polymerizedADListener.onShowAd(false);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    // onShowAd(true) is sent only after the first ad passes the null and isAdEnable
                    // checks. Otherwise the host gets false.
                    // Only the first returned ad is considered.
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                        polymerizedADListener.onShowAd(true);
                        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.i(TAG, "激励视频广告点击");
                            }

                            @Override
                            public void onPageDismiss() {
                                Log.i(TAG, "激励视频广告关闭");
                                // Dismissal of the page ends the ad for the host, matching
                                // onAdClose and onADClose on the other paths.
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
                        // Without this return, control would fall through to the onShowAd(false)
                        // below, and the host would get true and then false for an ad that is
                        // showing.
                        return;
                    }
                }
                polymerizedADListener.onShowAd(false);
            }
        });
    }

    /**
     * Implemented by the host; onShowAd lets it tell an ad that showed from one that failed to
     * load.
     */
    public interface PolymerizedADListener {
        void endCallBack();

        void onRewardVerify(boolean rewardVerify);

        void onShowAd(boolean isShow);
    }
}
