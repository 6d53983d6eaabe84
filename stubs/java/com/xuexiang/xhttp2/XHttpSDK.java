// Stand-in for XHttp2's XHttpSDK (library not served here): the one OkHttp client every XHttp2 request goes through, and its interceptors.
package com.xuexiang.xhttp2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class XHttpSDK {

    private static OkHttpClient sClient = new OkHttpClient();

    private XHttpSDK() {
    }

    /**
     * Adds an application interceptor to the shared client; interceptors run in the order added.
     */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        sClient = sClient.newBuilder().addInterceptor(interceptor).build();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        return sClient;
    }
}
