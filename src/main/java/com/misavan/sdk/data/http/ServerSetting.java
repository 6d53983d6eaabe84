package com.misavan.sdk.data.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器地址设置：the one place that decides where the app's requests go.
 * <p>
 * When the Java system property {@value #PROPERTY} holds a server address (for example
 * {@code http://127.0.0.1:8080}), every http(s) request URL gets that address's scheme, host and
 * port, while its path and query are kept:
 * {@code https://server.example:9443/service-api/api/bank/query_list?x=1} becomes
 * {@code http://127.0.0.1:8080/service-api/api/bank/query_list?x=1}; the interceptor names the
 * address's own host in the header {@code X-Forwarded-Host}, as a proxy does, since a path may be
 * served by several hosts. When the property is unset or blank, URLs are left as they are. The
 * property is read on every call, so it can be set or cleared while the app runs.
 * <p>
 * Each HTTP client of the app calls {@link #rewrite(String)} or installs {@link #interceptor()}.
 */
public final class ServerSetting {

    /** Name of the system property holding the server address. */
    public static final String PROPERTY = "youkuang.server";

    private ServerSetting() {
    }

    /**
     * The configured server as a parsed URL, or null when the property is unset, blank, or not an
     * http(s) address.
     */
    private static HttpUrl server() {
        String address = System.getProperty(PROPERTY);
        if (address == null || address.trim().length() == 0) {
            return null;
        }
        return HttpUrl.parse(address.trim());
    }

    /**
     * Applies the rule to one URL. Null, non-http(s) and unparsable URLs come back unchanged, as does
     * every URL while no server is set.
     */
    public static String rewrite(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl rewritten = rewrite(parsed);
        return rewritten == parsed ? url : rewritten.toString();
    }

    /**
     * Same rule for an OkHttp URL. Returns the same instance when nothing changes.
     */
    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl server = server();
        if (url == null || server == null) {
            return url;
        }
        if (url.scheme().equals(server.scheme()) && url.host().equals(server.host())
                && url.port() == server.port()) {
            return url;
        }
        return url.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
    }

    /**
     * An OkHttp interceptor that sends each request to the rewritten URL (add it as an application
     * interceptor, so redirects and retries see the new address too).
     */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = rewrite(request.url());
                if (url != request.url()) {
                    request = request.newBuilder().url(url).header("X-Forwarded-Host", request.url().host()).build();
                }
                return chain.proceed(request);
            }
        };
    }
}
