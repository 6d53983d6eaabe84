// Stand-in for XHttp2's BaseRequest (library not served here): the settings GET and POST share, and the engine that sends a request on the shared OkHttp client and parses its answer with Gson.
package com.xuexiang.xhttp2.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.CallClazzProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.model.XHttpRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An answer is parsed into the envelope type (ApiResult or the subclass a proxy names). An
 * envelope whose isSuccess() is false fails with its code and getMsg(); otherwise the callback
 * gets getData() (null for Void), or the raw body for a String callback with keepJson(true).
 * Callbacks run on the main thread, or on the calling thread with threadType("executeInThread"),
 * where the request is then also sent synchronously.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> implements XHttpRequest {

    private static final String EXECUTE_IN_THREAD = "executeInThread";

    /** Local error codes of ApiException. */
    private static final int ERROR_UNKNOWN = 1000;
    private static final int ERROR_PARSE = 1001;
    private static final int ERROR_NETWORK = 1002;
    private static final int ERROR_TIMEOUT = 1003;

    private static final Gson GSON = new Gson();

    private final String mUrl;

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    private boolean mKeepJson;

    private String mThreadType;

    public BaseRequest(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    /**
     * Request parameters; a null value is not sent.
     */
    public R params(Map<String, ?> params) {
        mParams.putAll(params);
        return self();
    }

    /**
     * The dynamic interceptor adds the token to every request, so this flag changes nothing here.
     */
    public R accessToken(boolean accessToken) {
        return self();
    }

    /**
     * With a String callback, hands over the whole answer body instead of its data.
     */
    public R keepJson(boolean keepJson) {
        mKeepJson = keepJson;
        return self();
    }

    /**
     * "executeInThread": send synchronously and call back on the calling thread.
     */
    public R threadType(String threadType) {
        mThreadType = threadType;
        return self();
    }

    protected Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * The address with the parameters added to its query.
     */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        for (Map.Entry<String, Object> e : mParams.entrySet()) {
            if (e.getValue() != null) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return url.build();
    }

    protected abstract Request buildRequest();

    public <T> Observable<T> execute(Type type) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(type) {
        });
    }

    public <T> Disposable execute(CallBack<T> callBack) {
        return execute(new CallBackProxy<ApiResult<T>, T>(callBack) {
        });
    }

    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        Observable<List<T>> call = call(proxy.getResultType(), proxy.getDataType());
        if (!EXECUTE_IN_THREAD.equals(mThreadType)) {
            call = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return call.filter(data -> data.get(0) != null).map(data -> data.get(0));
    }

    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        CallBack<T> callBack = proxy.getCallBack();
        Type resultType = proxy.getResultType();
        Type dataType = proxy.getDataType();
        callBack.onStart();
        if (EXECUTE_IN_THREAD.equals(mThreadType)) {
            T data;
            try {
                data = fetch(resultType, dataType);
            } catch (Throwable e) {
                callBack.onError(toApiException(e));
                return Disposables.disposed();
            }
            deliver(callBack, data);
            return Disposables.disposed();
        }
        return this.<T>call(resultType, dataType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> deliver(callBack, data.get(0)), e -> callBack.onError(toApiException(e)));
    }

    /**
     * Emits the data in a one-element list (the data may be null).
     */
    private <T> Observable<List<T>> call(Type resultType, Type dataType) {
        return Observable.create(emitter -> {
            List<T> data;
            try {
                data = Collections.singletonList(fetch(resultType, dataType));
            } catch (Throwable e) {
                emitter.tryOnError(toApiException(e));
                return;
            }
            emitter.onNext(data);
            emitter.onComplete();
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T fetch(Type resultType, Type dataType) throws IOException, ApiException {
        try (Response response = XHttpSDK.getOkHttpClient().newCall(buildRequest()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (mKeepJson && dataType == String.class && response.isSuccessful()) {
                return (T) body;
            }
            ApiResult<T> result;
            try {
                result = GSON.fromJson(body, resultType);
            } catch (JsonParseException e) {
                if (response.isSuccessful()) {
                    throw e;
                }
                result = null;
            }
            if (result == null) {
                if (!response.isSuccessful()) {
                    throw new ApiException("服务器异常（" + response.code() + "）", response.code());
                }
                throw new JsonParseException("empty answer from " + mUrl);
            }
            if (!result.isSuccess()) {
                String msg = result.getMsg();
                throw new ApiException(msg == null ? "请求失败（" + result.getCode() + "）" : msg, result.getCode());
            }
            return dataType == Void.class ? null : result.getData();
        }
    }

    private static <T> void deliver(CallBack<T> callBack, T data) {
        try {
            callBack.onSuccess(data);
        } catch (Throwable e) {
            Log.e("XHttp", "onSuccess failed", e);
            callBack.onError(toApiException(e));
            return;
        }
        callBack.onCompleted();
    }

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException("网络连接超时", ERROR_TIMEOUT, e);
        }
        if (e instanceof IOException) {
            return new ApiException("网络连接失败", ERROR_NETWORK, e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException("数据解析错误", ERROR_PARSE, e);
        }
        return new ApiException("未知错误", ERROR_UNKNOWN, e);
    }
}
