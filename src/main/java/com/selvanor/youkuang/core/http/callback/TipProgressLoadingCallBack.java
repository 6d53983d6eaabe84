/*
 * A callback bound to a progress loader. On error it runs the parent's error handling first, then
 * shows an error toast, then logs with the URL when known. The loader can come directly or from a
 * BaseFragment.
 */
package com.selvanor.youkuang.core.http.callback;

import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 进度回调 - 带提示
 */
public abstract class TipProgressLoadingCallBack<T> extends ProgressLoadingCallBack<T> {
    /**
     * Set only by the constructors that take a URL or a request; the other two leave it null, so
     * the log omits the URL.
     */
    private String mUrl;

    /**
     * Takes the loader from the fragment at construction; a null fragment throws here.
     */
    public TipProgressLoadingCallBack(BaseFragment fragment) {
        super(fragment.getProgressLoader());
    }

    public TipProgressLoadingCallBack(IProgressLoader progressLoader) {
        super(progressLoader);
    }

    /**
     * Reads the URL from the request once and passes it on with the loader.
     */
    public TipProgressLoadingCallBack(XHttpRequest request, IProgressLoader progressLoader) {
        this(request.getUrl(), progressLoader);
    }

    public TipProgressLoadingCallBack(String url, IProgressLoader progressLoader) {
        super(progressLoader);
        mUrl = url;
    }

    @Override
    public void onError(ApiException e) {
        // The parent's handling runs before the toast and log, so its work on the loader comes
        // first.
        super.onError(e);
        XToastUtils.error(e);

        //打印错误
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e(e);
        }
    }
}
