/*
 * A GET request whose replies are parsed as CustomApiResult and unwrapped to their data type T. It
 * also has a static helper that builds a map of fixed app parameters.
 */
package com.selvanor.youkuang.core.http;

import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.CallClazzProxy;
import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xutil.XUtil;
import com.misavan.sdk.utils.SystemUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义get请求
 */
public class CustomGetRequest extends GetRequest {


    /**
     * Builds a new map on each call, with the version name read from the app context. Because it
     * is a TreeMap, keys iterate sorted: appId, appOfficeId, appVersion.
     */
    public static Map<String, Object> getDefaultParams() {
        String versionName = SystemUtil.getVersionName(XUtil.getContext());
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("appVersion", versionName);
        map.put("appId", 2083);//服务中创建的应用id
        //默认在这添加固定的参数
        map.put("appOfficeId", "863436862147760128");
        return map;
    }


    public static CustomGetRequest get(String url) {
        return new CustomGetRequest(url);
    }


    public CustomGetRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The empty {} creates an anonymous subclass, so the generic superclass CustomApiResult<T>
        // stays visible to reflection when the proxy reads the reply type.
        return execute(new CallClazzProxy<CustomApiResult<T>, T>(type) {
        });
    }


    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The callback form uses the same wrapper type, so callers still receive T, not the
        // CustomApiResult envelope.
        return execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
        });
    }
}
