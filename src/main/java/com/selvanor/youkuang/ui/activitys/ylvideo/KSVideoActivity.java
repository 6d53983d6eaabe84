/*
 * Hosts a KsAdSDK content feed beside a circular progress ring, and uses the ring's animation to
 * pace repeated clock-in requests to the server. buildConvertView loads the feed page and wires
 * its video callbacks. buildConvertData creates the animator and sends the first clock-in. Each
 * successful clock-in sets the animator's duration to the server countdown and starts it, and the
 * end of the animation sends the next clock-in. Video callbacks pause and resume the ring based on
 * materialType, payCount and the list of completed positions. After maxCount counted starts, a
 * reward ad is shown before the ring moves again.
 */
package com.selvanor.youkuang.ui.activitys.ylvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.VideoClockInResVO;
import com.selvanor.youkuang.ui.adv.RewardAD;
import com.selvanor.youkuang.ui.adv.RewardADBean;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import online.osslab.CircleProgressBar;

@Page(anim = CoreAnim.none)
public class KSVideoActivity extends BaseFragment {
    private CircleProgressBar circleProgressBar;
    private ImageView imageViewReward;
    /**
     * Set in onDestroy and checked when the animation ends, so the end event caused by cancelling
     * in onDestroy does not send another request.
     */
    private boolean isClose = false;
    /**
     * Holds the last clock-in response. Its secret key is sent as signKey in the next request, so
     * the first request goes out without one.
     */
    private VideoClockInResVO mVideoClockInResVO;
    /**
     * Created in startAnimator and shared by the video callbacks, the clock-in handler and
     * onDestroy; the callbacks assume it already exists.
     */
    ObjectAnimator objectAnimator;
    /**
     * Positions, as strings, of completed videos whose materialType is not 2; a type-1 start at a
     * listed position pauses the ring.
     */
    private List<String> videoIDList = new ArrayList<>();
    /**
     * Counts type-1 video starts. Any other start type resets it to 0, and so does either
     * reward-ad callback.
     */
    private int payCount = 0;
    private static final String TAG = KSVideoActivity.class.getSimpleName();

    @Override
    protected void buildListeners() {
    }
    /**
     * The fifth counted start pauses the ring (payCount runs 1 to 5 and 5 >= 5), and the next
     * resume shows a reward ad.
     */
    private int maxCount = 5;

    @Override
    protected int loadLayResId() {
        return R.layout.act_ks_video;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        findViewById(R.id.iv_pay_close).setOnClickListener(v -> popToBack());
        imageViewReward = findViewById(R.id.iv_reward);
        ImageViewUtil.loadImage(getContext(), R.drawable.ic_video_reward_start, imageViewReward);
        circleProgressBar = findViewById(R.id.normal_progress);
        // The scene built from this numeric id is what loadContentPage uses to produce the feed
        // page.
        KsScene scene = new KsScene.Builder(6601000056l)
                .build();
        KsContentPage mContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        mContentPage.setAddSubEnable(true);
        mContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadStart(KsContentPage page, int curPageNumber) {

            }

            @Override
            public void onLoadFinish(KsContentPage page, int curPageNumber) {

            }

            @Override
            public void onLoadError(KsContentPage page, String errorMessage) {
                Log.d(TAG, "onLoadError " + errorMessage);
            }
        });
        mContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                Log.d(TAG, "onVideoPlayStart " + item.materialType);
                // Type-1 starts go through startPay's counting. Every other start resumes a paused
                // ring and clears the count.
                if(item.materialType==1){
                    startPay(item.position + "");
                }else{
                    if (objectAnimator.isPaused()) {
                        objectAnimator.resume();
                    }
                    payCount=0;
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                Log.d(TAG, "onVideoPlayPaused");
                objectAnimator.pause();
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem item) {
                Log.d(TAG, "onVideoPlayResume");
                // Once the limit is reached, a resume keeps the ring paused and shows a reward ad;
                // whether it is rewarded or just ends, payCount returns to 0.
                if (payCount >= maxCount) {
                    objectAnimator.pause();
                    RewardADBean rewardADBean = new RewardADBean();
                    RewardAD.getInstance().initAD(getActivity(), rewardADBean, new RewardAD.PolymerizedADListener() {
                        @Override
                        public void onRewardVerify(boolean isLoad) {
                            payCount=0;
                        }
                        @Override
                        public void endCallBack() {
                            payCount=0;
                        }
                    });
                } else {
                    objectAnimator.resume();
                }
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                Log.d(TAG, "onVideoPlayCompleted");
                // A type-2 completion pauses the ring. Any other completion records the position,
                // so replaying that position later will not advance the ring.
                if(item.materialType==2) {
                    objectAnimator.pause();
                }else{
                    videoIDList.add(item.position + "");
                }
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {
                Log.d(TAG, "onVideoPlayError");
                objectAnimator.pause();
            }
        });
        // Puts the SDK page's fragment into R.id.content; commitAllowingStateLoss lets the commit
        // go ahead even after state has been saved.
        getFragmentManager().beginTransaction().replace(R.id.content, mContentPage.getFragment()).commitAllowingStateLoss();

    }

    @Override
    protected void buildConvertData() {
        // The animator must exist before the first clock-in succeeds, because the success handler
        // sets its duration and starts it.
        startAnimator();
        getVideoClock();
    }

    private void getVideoClock() {
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        if (mVideoClockInResVO != null)
            params.put("signKey", mVideoClockInResVO.getSecretKey());
        PostRequest postRequest = CustomPostRequest.post("https://server.example:9443/service-reward-task-api//api/video/video_clock_in");
        postRequest.params(params).accessToken(true).execute(new NoTipCallBack<VideoClockInResVO>() {
            @Override
            public void onSuccess(VideoClockInResVO videoClockInResVO) throws Throwable {
                mVideoClockInResVO = videoClockInResVO;
                // A positive nextTag restarts the ring for countdown milliseconds, and its end
                // triggers the next request. Otherwise the ring is not restarted, so the request
                // loop stops.
                if (mVideoClockInResVO.getNextTag() > 0) {
                    int countdown = videoClockInResVO.getCountdown();
                    objectAnimator.setDuration(countdown);
                    objectAnimator.start();
                } else
                    XToastUtils.error("温馨提醒，今天的视频奖励已完成");
                // The earned-points toast is independent of nextTag, so the final clock-in can
                // still report points.
                if (mVideoClockInResVO.getIncomeIntegral() > 0) {
                    XToastUtils.success("恭喜您获得视频奖励" + mVideoClockInResVO.getIncomeIntegral() + "积分");
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                popToBack();
            }
        });
    }

    private void startAnimator() {
        // With a single target value, the "progress" property animates from its current value to
        // 100 with easing that slows at the end. The duration comes later from the clock-in
        // response.
        objectAnimator = ObjectAnimator.ofFloat(circleProgressBar, "progress", 100);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also fires after cancel(), so the isClose check is what stops a
                // request after destruction.
                if (!isClose) {
                    getVideoClock();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });
    }

    private void startPay(String str) {
        // The counter is incremented before the test: with maxCount 5, starts one to four resume
        // the ring unless that position already completed, and the fifth pauses it until the ad
        // flow in onVideoPlayResume.
        if (++payCount >= maxCount) {
            objectAnimator.pause();
        } else {
            if (videoIDList.contains(str)) {
                objectAnimator.pause();
            } else {
                objectAnimator.resume();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before cancel() so that the end callback it triggers sees isClose and
        // skips the next clock-in.
        isClose = true;
        if (circleProgressBar != null) {
            circleProgressBar.clearAnimation();
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

    }

    /**
     * A feed sub-item that shows a fixed title as full-size black text on white; its lifecycle
     * callbacks only log.
     */
    private class TextSubAd extends KsContentPage.SubShowItem {
        private final String mTitle;
        private TextView mTextView;
        private final Context mContext;

        TextSubAd(Context context, String title) {
            mTitle = title;
            mContext = context;
        }

        @Override
        public View instantiateItem() {
            // The TextView is built on the first call and reused afterwards, and only its text is
            // set again.
            if (mTextView == null) {
                mTextView = new TextView(mContext);
                mTextView.setBackgroundColor(Color.WHITE);
                mTextView.setTextColor(Color.BLACK);
                mTextView.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mTextView.setLayoutParams(layoutParams);
            }
            mTextView.setText(mTitle);
            return mTextView;
        }

        @Override
        public void onPageVisibleChange(boolean isVisiable) {
            Log.d(TAG, "onPageVisibleChange isVisiable:" + isVisiable + ", this:" + this.hashCode());
        }

        @Override
        public void onPageCreate() {
            super.onPageCreate();
            Log.d(TAG, "onPageCreate:" + this.hashCode());
        }

        @Override
        public void onPageResume() {
            Log.d(TAG, "onPageResume:" + this.hashCode());
        }

        @Override

        public void onPagePause() {
            Log.d(TAG, "onPagePause:" + this.hashCode());
        }

        @Override

        public void onPageDestroy() {
            Log.d(TAG, "onPageDestroy:" + this.hashCode());
        }

        @Override
        public int getItemViewType() {
            // Always reports view type 1.
            return 1;
        }
    }

}
