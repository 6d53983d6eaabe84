package com.misavan.sdk.data.http;

/**
 * 网络请求的响应：the body text of an answered request, whatever its HTTP status.
 */
public class AsyncHttpResponse {

    private final String body;

    public AsyncHttpResponse(String body) {
        this.body = body;
    }

    /** Response body as text (empty when the answer had none). */
    public String getBody() {
        return body;
    }
}
