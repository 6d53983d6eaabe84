/*
 * A base callback that, on any request error, shows an error toast and logs the exception, adding
 * the request URL when one was given.
 */
package com.selvanor.youkuang.core.http.callback;

import com.selvanor.youkuang.core.utils.XToastUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.XHttpRequest;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;

/**
 * 简单成功回调
 */
public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    /**
     * Null with the no-argument constructor; an empty or null value makes the log omit the URL.
     */
    private String mUrl;

    public TipCallBack() {
    }

    public TipCallBack(XHttpRequest request) {
        this(request.getUrl());
    }

    public TipCallBack(String url) {
        mUrl = url;
    }

    /**
     * 请求异常
     *
     * @param e 异常
     */
    @Override
    public void onError(ApiException e) {
        // The toast comes before logging, so the user sees every failure, whether or not a URL is
        // known.
        XToastUtils.error(e);

        //打印错误
        if (!StringUtils.isEmpty(mUrl)) {
            Logger.e("网络请求的url:" + mUrl, e);
        } else {
            Logger.e(e);
        }
    }

}
