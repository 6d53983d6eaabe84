// Stand-in for XHttp2's BaseDynamicInterceptor (library not served here): lets the app add parameters (token, appId...) to every request as it leaves.
package com.xuexiang.xhttp2.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * updateDynamicParams gets the request's parameters and returns them with the dynamic ones: a
 * form body is rebuilt from the returned map, a multipart body gets the returned entries as
 * extra parts (it is given an empty map), and any other request (GET, JSON body) gets its query
 * rebuilt from the returned map. Null values are not sent.
 */
public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {

    /**
     * No request of this app asks for a signature (request sign() is never used).
     */
    public boolean isSign() {
        return false;
    }

    /**
     * No request of this app asks for a time stamp (request timeStamp() is never used).
     */
    public boolean isTimeStamp() {
        return false;
    }

    protected abstract TreeMap<String, Object> updateDynamicParams(TreeMap<String, Object> dynamicMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            TreeMap<String, Object> params = new TreeMap<>();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
            FormBody.Builder newForm = new FormBody.Builder();
            for (Map.Entry<String, Object> e : updateDynamicParams(params).entrySet()) {
                if (e.getValue() != null) {
                    newForm.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            request = request.newBuilder().method(request.method(), newForm.build()).build();
        } else if (body instanceof MultipartBody) {
            MultipartBody multipart = (MultipartBody) body;
            MultipartBody.Builder newMultipart = new MultipartBody.Builder(multipart.boundary()).setType(multipart.type());
            for (MultipartBody.Part part : multipart.parts()) {
                newMultipart.addPart(part);
            }
            for (Map.Entry<String, Object> e : updateDynamicParams(new TreeMap<>()).entrySet()) {
                if (e.getValue() != null) {
                    newMultipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            request = request.newBuilder().method(request.method(), newMultipart.build()).build();
        } else {
            HttpUrl url = request.url();
            TreeMap<String, Object> params = new TreeMap<>();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            HttpUrl.Builder newUrl = url.newBuilder().query(null);
            for (Map.Entry<String, Object> e : updateDynamicParams(params).entrySet()) {
                if (e.getValue() != null) {
                    newUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            request = request.newBuilder().url(newUrl.build()).build();
        }
        return chain.proceed(request);
    }
}
