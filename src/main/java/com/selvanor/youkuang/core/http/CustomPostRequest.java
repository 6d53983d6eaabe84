/*
 * A POST request whose replies are parsed as CustomApiResult and unwrapped to their data type T,
 * through either an Observable or a callback. It also has a static helper that builds a map of
 * fixed app parameters for callers to attach.
 */
package com.selvanor.youkuang.core.http;

import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.CallClazzProxy;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xutil.XUtil;
import com.misavan.sdk.utils.SystemUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义post请求
 */
public class CustomPostRequest extends PostRequest {

    /**
     * Builds a new map on each call, holding the same values as the GET helper. TreeMap keeps keys
     * sorted, so iteration order is appId, appOfficeId, appVersion.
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

    /**
     * 标明是POST请求
     *
     * @param url 请求地址
     */
    public static CustomPostRequest post(String url) {
        return new CustomPostRequest(url);
    }


    /**
     * 自定义了POST类型的网络请求实现，规定API数据结构为CustomApiResult
     *
     * @param url url
     */
    public CustomPostRequest(String url) {
        super(url);
    }

    /**
     * 自定义实现请求，返回 Observable
     */
    @Override
    public <T> Observable<T> execute(Type type) {
        // The anonymous subclass {} keeps the CustomApiResult<T> type argument available to
        // reflection, so the envelope can be parsed and its data returned.
        return execute(new CallClazzProxy<CustomApiResult<T>, T>(type) {
        });
    }


    /*
     自定义实现异步请求
     */
    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The caller's callback is wrapped so it gets T once the CustomApiResult envelope has been
        // read.
        return execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
        });
    }
}
