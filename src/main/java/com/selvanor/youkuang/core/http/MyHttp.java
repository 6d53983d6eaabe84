/*
 * A POST request with no parameter helper. Both execute paths wrap the caller's type or callback
 * in proxies that read replies as CustomApiResult and hand back the data.
 */
package com.selvanor.youkuang.core.http;

import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.CallClazzProxy;
import com.xuexiang.xhttp2.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class MyHttp extends PostRequest {


    public static MyHttp post(String url) {
        return new MyHttp(url);
    }


    public MyHttp(String url) {
        super(url);
    }


    @Override
    public <T> Observable<T> execute(Type type) {
        // The anonymous subclass keeps CustomApiResult<T> recoverable by reflection for parsing.
        return this.execute(new CallClazzProxy<CustomApiResult<T>, T>(type) {
        });
    }


    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        return this.execute(new CallBackProxy<CustomApiResult<T>, T>(callBack) {
        });
    }
}
