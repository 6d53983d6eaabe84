/*
 * Launch screen that decides where the app goes first. onCreate reads a stored consent flag.
 * Without it, an agreement dialog is shown, and agreeing leads to login. With it, the cached user
 * decides between login and a token request. A successful token request then either shows a splash
 * ad with a skip button and a one-second countdown, or opens the main screen directly, depending
 * on a cached initApp marker. Every exit path starts the next screen with no transition and
 * finishes this activity.
 */
package com.selvanor.youkuang.ui.activitys.init;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.umeng.message.UmengNotifyClickActivity;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.login.LoginNewActivity;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.adv.SplashScreenAd;
import com.selvanor.youkuang.utils.AppUtils;
import com.selvanor.youkuang.utils.PxUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xutil.data.ACache;
import com.xuexiang.xutil.data.SPUtils;
import com.misavan.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页面：用户协议、开屏广告
 */
public class InitActivity extends UmengNotifyClickActivity implements View.OnClickListener {
    private Timer timer;
    private TimerTask task;
    /**
     * Countdown in seconds for the splash ad, decremented on each timer tick; startTimer also
     * passes it as the timer's first delay, in milliseconds.
     */
    private int AD_TIME = 4;//广告播放时间

    private RelativeLayout mSplashContainer;
    private Button tv_timer;

    /**
     * Copied from the stored consent flag; false means the agreement dialog has not been accepted
     * yet.
     */
    private boolean isShowUserAc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this);
        AppUtils.resetAnimatorDurationScale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        //非任务栈根页面时直接关闭，避免重复启动
        if (!isTaskRoot()) {
            finish();
            return;
        }

        mSplashContainer = (RelativeLayout) findViewById(R.id.mSplashContainer);
        tv_timer = (Button) findViewById(R.id.tv_timer);
        tv_timer.setOnClickListener(this);

        //获取用户协议状态
        isShowUserAc = SPUtils.getSharedPreferences("youKuang.sharedPreferences").getBoolean("isShowUserAc",false);
        // Without stored consent the dialog is the only step taken here; restoring the session,
        // clearing the recharge number and preloading the ad happen only on launches where the
        // flag is already true.
        if(!isShowUserAc){
            showUserAc();
        }else{
            //获取登录用户信息
            UserInfo userInfo = new CacheManager(getApplicationContext()).getUserInfo();
            if(userInfo==null){
                goToLoginActivity();
            }else{
                // A wxBindTag of 0 is treated like a missing user; any other value goes on to
                // request a token.
                if(userInfo.getWxBindTag()==0){
                    //未绑定-->跳转登录页面（注册）
                    goToLoginActivity();
                }else{
                    getToken(userInfo);
                }
            }

            //清除充值手机号
            SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().remove("rechargeUserMobile").apply();
            //广告预加载
            ExpressAd.getInstance().initTTExpressAd(InitActivity.this,320,0,"YOUR_AD_SLOT_ID");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both stops countdown ticks from calling goToActivity after the activity is
        // gone; the final tick also clears these fields, hence the null checks.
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
        // The skip button is the only view handled; clicking it opens the main screen without
        // waiting for the countdown.
        switch (v.getId()){
            case R.id.tv_timer:
                goToActivity();
                break;
        }
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the first back-key press, which consumes it; every other key
        // returns false without calling super.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0;
    }

    //展示用户协议
    private void showUserAc() {
        //添加内容
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("本个人信息保护指引将通过《隐私政策》和《用户协议》帮助你了解我们如何收集、处理个人信息，如你已充分了解并同意，请点击“同意”按钮开始接受我们的服务.我们会遵循隐私政策合法使用信息,但不会仅因同意本隐私政策而采用强制捆绑的方式获取信息。");
        //设置点击的字段
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://server.host.example:7443/#/extra/userPrivacyPolicyLkzh");
                intent.putExtra("title", "隐私政策");
                intent.setClass(InitActivity.this,WebViewActivity.class);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://server.host.example:7443/#/extra/userPolicy");
                intent.putExtra("title", "用户协议");
                intent.setClass(InitActivity.this,WebViewActivity.class);
                startActivity(intent);
            }
        };
        // The offsets are char indices into the text above: 12 to 18 covers 《隐私政策》 (《 is at index
        // 12, 》 at 17), and 19 to 25 covers 《用户协议》, each including its brackets.
        content.setSpan(clickableSpan, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(clickableSpan2, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Not cancelable, so the back key cannot dismiss it and only the two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(InitActivity.this, R.style.dialogNoBg);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is set on the dialog's window after show(), and every view below is looked up
        // from that window.
        window.setContentView(R.layout.dialog_agreement);
        TextView tv_content = window.findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv_content.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));//去掉点击后的背景

        TextView tv_count = window.findViewById(R.id.tv_count);
        tv_count.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button bt_cancel = window.findViewById(R.id.bt_cancel);
        Button bt_agree = window.findViewById(R.id.bt_agree);
        bt_cancel.setOnClickListener(new View.OnClickListener() {//不同意并退出
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                InitActivity.this.finish();
            }
        });
        bt_agree.setOnClickListener(new View.OnClickListener() {//同意
            @Override
            public void onClick(View v) {
                // The order is: notify EventBus subscribers with "IApplicationInit", store initApp
                // as "YES" with a time limit of 86400, then commit the consent flag synchronously
                // before leaving for login.
                dialog.dismiss();
                EventBus.getDefault().post("IApplicationInit");
                ACache.get().put("initApp","YES",86400);
                SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().putBoolean("isShowUserAc", true).commit();
                //跳转登录
                goToLoginActivity();
            }
        });
    }

    //广告页面展示
    private void showAd() {
        // Only two ad outcomes are handled: goMainCallBack opens the main screen, and a non-null
        // ad view is installed and starts the countdown. A null view changes nothing on screen.
        SplashScreenAd.getInstance().initSplashAd(InitActivity.this, mSplashContainer,new SplashScreenAd.SplashADListener() {
            @Override
            public void goMainCallBack() {
                goToActivity();
            }

            @Override
            public void showSplashAdCallBack(View splashAdView) {
                if (splashAdView != null) {
                    //清空广告容器
                    mSplashContainer.removeAllViews();
                    Resources localResources = InitActivity.this.getResources();
                    // The ad takes the full display width and the display height minus the pixel
                    // size PxUtils gives for 120, leaving room below it.
                    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(localResources.getDisplayMetrics().widthPixels, localResources.getDisplayMetrics().heightPixels - PxUtils.dip2px(InitActivity.this.getApplicationContext(), 120.0F));
                    // 广告View添加到容器中
                    mSplashContainer.addView(splashAdView, localLayoutParams);
                    tv_timer.setVisibility(View.VISIBLE);
                    startTimer();
                }
            }
        });
    }

    /**
     * The TimerTask runs on the timer's own thread, so each tick moves to the UI thread before
     * touching the button or AD_TIME. With AD_TIME at 4, the button reads 4, 3, 2 and 1 s on
     * successive ticks. On the fifth tick AD_TIME is 0, so both timer objects are cancelled and
     * the main screen opens.
     */
    private void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                        // The decrement runs after both branches, so AD_TIME ends at -1 after the
                        // final tick.
                        AD_TIME--;
                    }
                });
            }
        };
        // The first tick comes after AD_TIME milliseconds, and later ticks every 1000 ms.
        timer.schedule(task, AD_TIME, 1000);
    }

    //跳转登录
    private void goToLoginActivity(){
        Intent intent = new Intent();
        intent.setClass(InitActivity.this, LoginNewActivity.class);
        startActivity(intent);
        // Zero animation ids give both navigation helpers an instant switch without a transition.
        InitActivity.this.overridePendingTransition(0, 0);
        InitActivity.this.finish();
    }

    private void goToActivity() {
        Intent intent = new Intent();
        intent.setClass(InitActivity.this, MainFragmentActivity.class);
        startActivity(intent);
        InitActivity.this.overridePendingTransition(0, 0);
        InitActivity.this.finish();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if(intent!=null){
            String body = intent.getStringExtra("body");
            MMKVUtils.put("MESSAGE_BODY", StringUtils.parseString(body));
        }
    }

    /**
     * Sends the cached userId and stored password to the token endpoint. On success the token is
     * saved before any navigation. On error a toast is shown and the user goes to login.
     */
    private void getToken(UserInfo userInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("password", userInfo.getP());
        PostRequest post = CustomPostRequest.post("https://server.host.example:9443/service-app-api/api/token/create_token").params(params);
        post.execute(new NoTipCallBack<TokenInfo>() {
            @Override
            public void onSuccess(TokenInfo data) {
                TokenManager.getInstance().saveTokenInfo(data);
                //是否展示开屏广告
                if(ACache.get().getString("initApp","NO").equals("NO")){
                    showAd();
                }else{
                    goToActivity();
                }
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
