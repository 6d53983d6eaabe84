// Stand-in for XHttp2's CallBack (library not served here): what a request reports back, in the order onStart, onSuccess then onCompleted, or onError.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class CallBack<T> {

    /**
     * Before the request is sent, on the thread that executes it.
     */
    public void onStart() {
    }

    /**
     * The answer's data; anything it throws is reported to onError.
     */
    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);

    /**
     * After onSuccess returned normally.
     */
    public void onCompleted() {
    }
}
