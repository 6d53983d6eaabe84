/*
 * Sets up the app when its process starts. Utilities, UI, the router and the HTTP interceptor
 * chain are initialised every time. Analytics and push are initialised only after consent: at once
 * if a stored preference says so, otherwise when the string event "IApplicationInit" arrives on
 * the EventBus.
 */
package com.selvanor.youkuang;

import android.app.Application;

import com.misavan.sdk.data.http.ServerSetting;
import com.selvanor.youkuang.core.http.interceptor.CustomDynamicInterceptor;
import com.selvanor.youkuang.core.http.interceptor.CustomExpiredInterceptor;
import com.selvanor.youkuang.push.PushHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.data.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用入口：初始化工具库、网络请求（动态参数与Token过期处理）和路由
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XUtil.init(this);
        XUI.init(this);
        XRouter.init(this);
        XRouter.register("/xhttp/login", com.selvanor.youkuang.ui.activitys.login.LoginNewActivity.class);
        // 服务器地址设置在最前，之后的拦截器看到的已是实际请求的地址
        XHttpSDK.addInterceptor(ServerSetting.interceptor());
        // Added after the server-address interceptor, so these interceptors see the request's real
        // address.
        XHttpSDK.addInterceptor(new CustomDynamicInterceptor());
        XHttpSDK.addInterceptor(new CustomExpiredInterceptor());
        // 友盟推送等SDK要在用户同意隐私政策之后才初始化（启动页同意时发出 "IApplicationInit"）
        if (SPUtils.getSharedPreferences("youKuang.sharedPreferences").getBoolean("isShowUserAc", false)) {
            // Consent was stored in an earlier run, so the SDKs start now and the bus is never
            // joined.
            initSdk();
        } else {
            // Registers only while waiting; onEvent unregisters before it initialises, so a
            // repeated event cannot initialise twice.
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other String posted on the bus is ignored.
        if ("IApplicationInit".equals(event)) {
            EventBus.getDefault().unregister(this);
            initSdk();
        }
    }

    @Override
    public void onTerminate() {
        // The check covers the case where registration never happened because consent was already
        // stored, or has already ended.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onTerminate();
    }

    /**
     * 同意隐私政策后的初始化：友盟统计与推送
     */
    private void initSdk() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", PushHelper.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // Both register callbacks leave the device token and the error unused.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
    }
}
