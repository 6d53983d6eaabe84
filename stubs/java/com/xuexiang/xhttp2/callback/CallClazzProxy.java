// Stand-in for XHttp2's CallClazzProxy (library not served here): a data type paired with the envelope type it comes in.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.Type;

/**
 * Made as an anonymous subclass, e.g. {@code new CallClazzProxy<CustomApiResult<T>, T>(type) {}};
 * not a Type itself, so execute(CallClazzProxy) and execute(Type) stay apart.
 */
public abstract class CallClazzProxy<T extends ApiResult<R>, R> {

    private final Type mType;

    public CallClazzProxy(Type type) {
        mType = type;
    }

    public Type getDataType() {
        return mType;
    }

    public Type getResultType() {
        return ProxyTypes.resultType(getClass(), mType);
    }
}
