// Stand-in for XHttp2's HttpUtils (library not served here): the request and answer rewrites interceptors use.
package com.xuexiang.xhttp2.utils;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The answer with its body replaced by a failed envelope: code and the message (under "msg"
     * and, for envelopes that name it so, "message"), so the request's callback gets onError.
     */
    public static Response getErrorResponse(Response response, int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.addProperty("message", msg);
        return response.newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
    }

    /**
     * The request with the query parameter key set to value (replacing any earlier value).
     */
    public static Request updateUrlParams(Request request, String key, String value) {
        return request.newBuilder().url(request.url().newBuilder().setQueryParameter(key, value).build()).build();
    }
}
