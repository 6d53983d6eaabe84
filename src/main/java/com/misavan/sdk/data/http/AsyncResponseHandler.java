package com.misavan.sdk.data.http;

import java.io.IOException;

/**
 * 网络请求回调。Both methods run on the Android main thread.
 */
public interface AsyncResponseHandler {

    /** The request could not be sent or its answer could not be read. */
    void onFailure(IOException e);

    /** The server answered; the body is in the response (any HTTP status). */
    void onSuccess(AsyncHttpResponse response);
}
