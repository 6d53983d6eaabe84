/*
 * Start-up screen that routes by the cached user. With no cached user, or one whose getWxBindTag
 * is 0, it opens login and finishes. Otherwise it shows a splash ad, requests a token and preloads
 * an express ad. When the ad view arrives it goes above a 120 dp strip, and a skip button counts
 * down from AD_TIME before the screen closes. A skip tap or the ad's main callback closes it
 * earlier, and a failed token request sends the user to login. The timer and task are cancelled on
 * destroy.
 */
package com.selvanor.youkuang.ui.activitys.init;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.login.LoginNewActivity;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.adv.SplashScreenAd;
import com.selvanor.youkuang.utils.AppUtils;
import com.selvanor.youkuang.utils.PxUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdGuideActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mSplashContainer;
    private Timer timer;
    private TimerTask task;
    /**
     * Decremented once per timer tick on the UI thread. It is also passed to schedule as the first
     * delay, in milliseconds.
     */
    private int AD_TIME = 4;// 广告倒计时时长
    private Button tv_timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this);
        AppUtils.resetAnimatorDurationScale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        this.mSplashContainer = findViewById(R.id.mSplashContainer);
        this.tv_timer = findViewById(R.id.tv_timer);
        tv_timer.setOnClickListener(this);
        CacheManager cacheManager =  new CacheManager(getApplicationContext());
        //判断是否登录
        UserInfo userInfo = cacheManager.getUserInfo();
        if(userInfo == null){
            goToLoginActivity();
            return;
        }
        // A stored user with tag 0 is treated like no user, so login is required again.
        if(userInfo.getWxBindTag() == 0){
            goToLoginActivity();
        }else{
            showAd();
            getToken(userInfo);
            //预加载信息流广告
            ExpressAd.getInstance().initTTExpressAd(this,320,0,"YOUR_AD_SLOT_ID");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_timer:
                goToActivity();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the first back down event keeps the back key from closing the splash. Repeats
        // and other keys return false and skip the superclass handler.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            //捕获返回键按下的事件
            if(event.getRepeatCount()==0){
                return true;
            }
        }
        return false;
    }

    private void showAd(){
        SplashScreenAd.getInstance().initSplashAd(this, mSplashContainer, new SplashScreenAd.SplashADListener() {
            @Override
            public void goMainCallBack() {
                goToActivity();
            }

            @Override
            public void showSplashAdCallBack(View view) {
                // With a null view nothing is added and no countdown starts.
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    Resources resources = getResources();
                    // The ad takes the full screen width and the height minus 120 dp; on a
                    // 1920-pixel screen at density 3 it gets 1920-360=1560 pixels.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels - PxUtils.dip2px(getApplicationContext(),120));
                    mSplashContainer.addView(view,params);
                    tv_timer.setVisibility(View.VISIBLE);
                    startTimer();
                }
            }
        });
    }
    /**
     * 开启跳过按钮倒计时
     */
    private void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // 注意不能直接在这里操作UI，需要切换到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reaching 0 cancels and nulls the task and timer before closing, so no
                        // later tick closes the screen again. With AD_TIME 4 the label shows 4, 3,
                        // 2 and 1, and the fifth tick closes.
                        if (AD_TIME <= 0) {
                            if (task != null) {
                                task.cancel();
                                task = null;
                            }
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            goToActivity();
                        } else {
                            tv_timer.setText("跳过 " + AD_TIME + " s");
                        }
                        AD_TIME--;
                    }
                });
            }
        };
        timer.schedule(task, AD_TIME, 1000);
    }

    /**
     * 跳转登录界面
     */
    private void goToLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginNewActivity.class);
        startActivity(intent);
        // Zero animations make the switch to login immediate, and finishing removes the splash
        // from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }
    /**
     * 关闭当前界面
     */
    private void goToActivity() {
        // Closes only this screen, so whatever lies beneath it in the task is shown next.
        overridePendingTransition(0, 0);
        finish();
    }

    private void getToken(UserInfo userInfo){
        Map<String, Object> params = new HashMap<>();
        // The request carries the cached user id and the value from getP. Success stores the token
        // through TokenManager. Any error shows a toast and sends the user to login, even while
        // the ad is still showing.
        params.put("userId", userInfo.getUserId());
        params.put("password", userInfo.getP());
        CustomPostRequest.post("https://server.example:9443/service-api/api/token/create_token")
                .params(params)
                .execute(new NoTipCallBack<TokenInfo>() {
                    @Override
                    public void onSuccess(TokenInfo tokenInfo) {
                        TokenManager.getInstance().saveTokenInfo(tokenInfo);

                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error("获取token失败");
                        goToLoginActivity();
                    }
                });
    }
}
