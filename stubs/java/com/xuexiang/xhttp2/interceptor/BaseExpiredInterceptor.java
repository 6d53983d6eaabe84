// Stand-in for XHttp2's BaseExpiredInterceptor (library not served here): lets the app look at every answer body and handle an expired session.
package com.xuexiang.xhttp2.interceptor;

import com.xuexiang.xhttp2.model.ExpiredInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer body is read once and put back; when isResponseExpired reports an expiry,
 * responseExpired may replace the answer (a retry or an error answer); null keeps it.
 */
public abstract class BaseExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String bodyString = body.string();
        response = response.newBuilder().body(ResponseBody.create(body.contentType(), bodyString)).build();
        ExpiredInfo expiredInfo = isResponseExpired(response, bodyString);
        if (expiredInfo != null && expiredInfo.isExpired()) {
            Response replaced = responseExpired(response, chain, expiredInfo);
            if (replaced != null) {
                return replaced;
            }
        }
        return response;
    }

    protected abstract ExpiredInfo isResponseExpired(Response response, String bodyString);

    protected abstract Response responseExpired(Response response, Chain chain, ExpiredInfo expiredInfo);
}
