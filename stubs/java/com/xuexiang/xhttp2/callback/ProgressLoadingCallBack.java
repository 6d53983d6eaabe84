// Stand-in for XHttp2's ProgressLoadingCallBack (library not served here): shows a loader while the request runs.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

public abstract class ProgressLoadingCallBack<T> extends CallBack<T> {

    private final IProgressLoader mProgressLoader;

    public ProgressLoadingCallBack(IProgressLoader progressLoader) {
        mProgressLoader = progressLoader;
    }

    @Override
    public void onStart() {
        // A request may start before its page has a loader; it then runs without one.
        if (mProgressLoader != null) {
            mProgressLoader.showLoading();
        }
    }

    @Override
    public void onError(ApiException e) {
        if (mProgressLoader != null) {
            mProgressLoader.dismissLoading();
        }
    }

    @Override
    public void onCompleted() {
        if (mProgressLoader != null) {
            mProgressLoader.dismissLoading();
        }
    }
}
