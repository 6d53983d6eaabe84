// Stand-in for XHttp2's CallBackProxy (library not served here): a CallBack paired with the envelope type its answer comes in.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.Type;

/**
 * Made as an anonymous subclass, e.g. {@code new CallBackProxy<CustomApiResult<T>, T>(callBack) {}}:
 * the envelope class is read from that subclass, the data type from the callback's class. Not a
 * CallBack itself, so execute(CallBackProxy) and execute(CallBack) stay apart.
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {

    private final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }

    public Type getDataType() {
        return ProxyTypes.argumentOf(mCallBack.getClass(), CallBack.class);
    }

    public Type getResultType() {
        return ProxyTypes.resultType(getClass(), getDataType());
    }
}
