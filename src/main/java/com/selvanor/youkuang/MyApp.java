package com.selvanor.youkuang;

import android.app.Application;

import com.misavan.sdk.data.http.ServerSetting;
import com.selvanor.youkuang.core.http.interceptor.CustomDynamicInterceptor;
import com.selvanor.youkuang.core.http.interceptor.CustomExpiredInterceptor;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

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
        // 服务器地址设置在最前，之后的拦截器看到的已是实际请求的地址
        XHttpSDK.addInterceptor(ServerSetting.interceptor());
        XHttpSDK.addInterceptor(new CustomDynamicInterceptor());
        XHttpSDK.addInterceptor(new CustomExpiredInterceptor());
    }
}
