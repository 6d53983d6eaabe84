/*
 * Runs a full-screen short-video feed with a circular progress bar on top that fills toward 100
 * while videos play, and requests a reward clock-in each time the bar completes. onCreate wires
 * the views, adds the YLLittleVideoFragment, registers ad and player callbacks, creates
 * objectAnimator and then calls getVideoClock, whose success starts the animator. Ad and player
 * callbacks pause and resume that one shared animator, while payCount counts video starts so that
 * after maxCount starts a reward ad is shown. Each end of the animation calls getVideoClock again,
 * looping until the server reports no further reward or the screen closes.
 */
package com.selvanor.youkuang.ui.activitys.ylvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.VideoClockInResVO;
import com.selvanor.youkuang.ui.adv.RewardAD;
import com.selvanor.youkuang.ui.adv.RewardADBean;
import com.xuexiang.xhttp2.exception.ApiException;
import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.yilan.sdk.ui.configs.YLUIConfig;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;
import com.yilan.sdk.ylad.IYLAdListener;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import online.osslab.CircleProgressBar;

public class YLVideoActivity extends FragmentActivity {
    //添加一个FragmentManager
    private FragmentManager fragmentManager;
    //定义一个FragmentTransaction
    private FragmentTransaction fragmentTransaction;
    private CircleProgressBar circleProgressBar;
    private ImageView imageViewReward;
    private VideoClockInResVO mVideoClockInResVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView below, since Android
        // rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_yl_video);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // These view lookups must run before startAnimator, which targets circleProgressBar.
        buildConvertView();
        buildListeners();
        buildData();

        // startAnimator must run before getVideoClock, because the request's success handler calls
        // setDuration and start on objectAnimator, and the callbacks registered by initYLVideo use
        // it too.
        initFragment();
        initYLVideo();
        startAnimator();
        getVideoClock();
    }

    protected void buildConvertView() {
        findViewById(R.id.iv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The reward icon is loaded from a local drawable; circleProgressBar becomes the target of
        // the animator built in startAnimator.
        imageViewReward = findViewById(R.id.iv_reward);
        ImageViewUtil.loadImage(this, R.drawable.ic_video_reward_start, imageViewReward);
        circleProgressBar = findViewById(R.id.normal_progress);
    }

    protected void buildListeners() {
    }

    protected void buildData() {
        // Clears the closing flag so the animation-end handler may request the next clock-in.
        isClose = false;
    }

    /////////////////////////////////   YL视频 //////////////////////////////////////////////////////
    private List<String> videoIDList = new ArrayList<>();
    //定义计数器
    private int payCount;
    //最大计数值
    private int maxCount = 5;
    /**
     * Set true in onDestroy before the animator is cancelled; Android reports a cancel through
     * onAnimationEnd as well, so this flag stops a clock-in request from being sent after the
     * screen is gone.
     */
    private boolean isClose = false;

    //初始化一个Fragment
    protected void initFragment() {
        YLLittleVideoFragment littleFragment = YLLittleVideoFragment.newInstance();
        //开始执行Fragment事务
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of losing the transaction if the activity is later restored from that state.
        ft.replace(R.id.content, littleFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除播放器回调和广告监听
        YLPlayerConfig.config().unRegisterPlayerCallback();
        YLUIConfig.getInstance().unRegisterAdListener();
        isClose = true;
        if (circleProgressBar != null) {
            circleProgressBar.clearAnimation();
        }
        // Cancelling ends the animator; because isClose is already true, the end callback does not
        // start another request.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    private void initYLVideo() {
        // Ad events pause the progress bar while an ad is closed, empty, paused, finished or
        // failing, and resume it when ad video resumes, so the bar does not advance in those
        // states.
        YLUIConfig.getInstance().registerAdListener(new IYLAdListener() {
            @Override
            public void onShow(String type, int pos, String uid, String posId) {
            }

            @Override
            public void onVideoStart(String type, int pos, String uid, String posId) {
            }

            @Override
            public void onClose(String type, int pos, String uid, String posId) {
                objectAnimator.pause();
            }

            @Override
            public void onError(String type, int pos, String uid, int code, String msg, String posId) {}

            @Override
            public void onAdEmpty(String type, int pos, String uid, String posId) {
                objectAnimator.pause();
            }

            @Override
            public void onVideoPause(String type, int pos, String uid, String posId) {
                objectAnimator.pause();
            }

            @Override
            public void onVideoResume(String type, int pos, String uid, String posId) {
                objectAnimator.resume();
            }

            @Override
            public void onTimeOver(String type, int pos, String uid, String posId) {
            }

            @Override
            public void onVideoComplete(String type, int pos, String uid, String posId) {
                objectAnimator.pause();
            }

            @Override
            public void onVideoError(String type, int pos, String uid, String posId) {
                objectAnimator.pause();
            }

            @Override
            public void onClick(String type, int pos, String uid, String posId) {
            }

            @Override
            public void onSkip(String type, int pos, String uid, String posId) {
            }

            @Override
            public void onRenderError(String type, int pos, String uid, int code, String msg, String posId) {
            }

            @Override
            public void onSuccess(String type, int pos, String uid, String id) {
                // Resumes the bar if an ad left it paused and restarts the start count from zero.
                if (objectAnimator.isPaused()) {
                    objectAnimator.resume();
                }
                payCount = 0;
            }
        });
        // onStart feeds startPay, onComplete records the finished video's uid, and pause and error
        // freeze the bar.
        YLPlayerConfig.config().registerPlayerCallBack(new OnPlayerCallBack() {
            @Override
            public void onStart(String type, String uid, String id) {
                //开始计数
                startPay(uid);
            }

            @Override
            public void onLoopComplete(String type, String uid, String id, int count) {
            }

            @Override
            public void onPause(String type, String uid, String id) {
                objectAnimator.pause();
            }

            // Once maxCount starts have been counted (for example the fifth onStart set payCount
            // to 5), the bar stays paused and a reward ad is requested; otherwise the bar
            // continues.
            @Override
            public void onResume(String type, String uid, String id) {
                //判断计数器
                if (payCount >= maxCount) {
                    //停止计时器，弹出激励广告
                    objectAnimator.pause();
                    RewardADBean adBo = new RewardADBean();
                    // Both ad callbacks reset payCount to 0 but neither resumes the animator, so
                    // the bar stays paused until the next player start or resume.
                    RewardAD.getInstance().initAD(YLVideoActivity.this, adBo, new RewardAD.PolymerizedADListener() {
                        @Override
                        public void endCallBack() {
                            //广告结束，重置计数器
                            payCount = 0;
                        }

                        @Override
                        public void onRewardVerify(boolean rewarded) {
                            //激励验证，重置计数器
                            payCount = 0;
                        }
                    });
                } else {
                    objectAnimator.resume();
                }
            }

            @Override
            public void onError(String type, String uid, String id) {
                objectAnimator.pause();
            }

            @Override
            public void onComplete(String type, String uid, String id) {
                // The uid is appended on every completion with no duplicate check, and the list is
                // never cleared, so startPay pauses the bar for any video that has already
                // completed on this screen.
                videoIDList.add(uid);
            }

            @Override
            public void onStop(String type, String uid, String id) {
            }

            @Override
            public void onStuckStart(String type, String uid, String id) {
            }

            @Override
            public void onStuckEnd(String type, String uid, String id) {
            }
        });
    }

    /**
     * The first call sends only source because no response is stored yet; later calls add the
     * previous response's secret key as signKey, chaining each request to the last.
     */
    private void getVideoClock() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("source", 1);
        if (mVideoClockInResVO != null) {
            paramMap.put("signKey", mVideoClockInResVO.getSecretKey());
        }
        CustomPostRequest.post("https://api.rewards.example:9443/service-reward-task-api//api/video/video_clock_in")
                .params(paramMap)
                .accessToken(true)
                .execute(new NoTipCallBack<VideoClockInResVO>() {
                    @Override
                    public void onSuccess(VideoClockInResVO videoClockInResVO) throws Throwable {
                        // The response is kept for the next signKey. A positive nextTag starts
                        // another round with the countdown as duration in milliseconds, so 30000
                        // gives a 30-second fill; otherwise a toast says today's video reward is
                        // done and the bar is not restarted.
                        mVideoClockInResVO = videoClockInResVO;
                        if (mVideoClockInResVO.getNextTag() > 0) {
                            int time = videoClockInResVO.getCountdown();
                            objectAnimator.setDuration(time);
                            objectAnimator.start();
                        } else {
                            XToastUtils.error("温馨提醒，今天的视频奖励已完成");
                        }
                        // The success toast appears only when the returned income integral is
                        // positive, and shows that amount.
                        if (mVideoClockInResVO.getIncomeIntegral() > 0) {
                            XToastUtils.success("恭喜您获得视频奖励" + mVideoClockInResVO.getIncomeIntegral() + "积分");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On any API error the message is shown and the activity finishes, so a
                        // failed clock-in closes the screen instead of leaving a stalled bar.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                        finish();
                    }
                });
    }

    /**
     * Shared by every callback and by getVideoClock; it stays null until startAnimator runs.
     */
    ObjectAnimator objectAnimator;

    private void startAnimator() {
        // With a single value, the animator moves the bar's progress property from its current
        // value to 100 through the view's progress setter; the duration is set later from the
        // server countdown.
        objectAnimator = ObjectAnimator.ofFloat(circleProgressBar, "progress", 100);
        // Deceleration makes the bar fill quickly at first and slow down near 100.
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd fires both when the countdown finishes and when the animator is
                // cancelled, so this check keeps onDestroy's cancel from sending a request.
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

    //开始计数
    private void startPay(String uid) {
        // Trace with maxCount 5: starts one to four leave payCount below the limit and resume the
        // bar unless the uid is in videoIDList; the fifth start makes payCount 5 and pauses it,
        // and the next onResume then shows the reward ad.
        payCount += 1;
        //判断当前计数值与最大计数值的关系
        if (payCount >= maxCount) {
            //停止计时器
            objectAnimator.pause();
        } else {
            //判断该视频是否已经播放过，播放过则暂停计时器，否则继续计时
            if (videoIDList.contains(uid)) {
                objectAnimator.pause();
            } else {
                objectAnimator.resume();
            }
        }
    }
}
