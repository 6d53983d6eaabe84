package com.misavan.sdk.data.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 表单参数 + 异步网络请求。
 * <p>
 * Collects named form values in the order they are added, then sends them once:
 * <ul>
 * <li>{@link #post}: POST, application/x-www-form-urlencoded;</li>
 * <li>{@link #postFile}: POST, multipart/form-data; a value that names an existing local file is
 * sent as a file part under its own name (e.g. "file"), every other value as a text part;</li>
 * <li>{@link #get}: GET, the values appended to the URL's query.</li>
 * </ul>
 * A null value is left out (and drops an earlier value of that name); adding a name again replaces
 * its value in place. The answer (or the IO failure) is handed to the handler on the Android main
 * thread. Every request goes through {@link ServerSetting}, so a configured server address replaces
 * the URL's scheme, host and port.
 */
public class AsyncHttpPostFormData {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private static OkHttpClient client;

    private static Handler mainHandler;

    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(ServerSetting.interceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void addFormData(String name, String value) {
        int index = names.indexOf(name);
        if (value == null) {
            if (index >= 0) {
                names.remove(index);
                values.remove(index);
            }
        } else if (index >= 0) {
            values.set(index, value);
        } else {
            names.add(name);
            values.add(value);
        }
    }

    public void addFormData(String name, int value) {
        addFormData(name, String.valueOf(value));
    }

    public void addFormData(String name, long value) {
        addFormData(name, String.valueOf(value));
    }

    public void addFormData(String name, double value) {
        addFormData(name, String.valueOf(value));
    }

    /**
     * POST as an urlencoded form.
     */
    public void post(String url, AsyncResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            body.add(names.get(i), values.get(i));
        }
        Request.Builder request = request(url, handler);
        if (request != null) {
            send(request.post(body.build()), handler);
        }
    }

    /**
     * POST as multipart/form-data: values naming an existing file become file parts.
     */
    public void postFile(String url, AsyncResponseHandler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < names.size(); i++) {
            String value = values.get(i);
            File file = value.length() == 0 ? null : new File(value);
            if (file != null && file.isFile()) {
                body.addFormDataPart(names.get(i), file.getName(), RequestBody.create(mediaType(file), file));
            } else {
                body.addFormDataPart(names.get(i), value);
            }
        }
        Request.Builder request = request(url, handler);
        if (request == null) {
            return;
        }
        if (names.isEmpty()) {
            deliverFailure(handler, new IOException("No form data to upload"));
            return;
        }
        send(request.post(body.build()), handler);
    }

    /**
     * GET with the values in the query string.
     */
    public void get(String url, AsyncResponseHandler handler) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverFailure(handler, new IOException("Invalid URL: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (int i = 0; i < names.size(); i++) {
            builder.addQueryParameter(names.get(i), values.get(i));
        }
        send(new Request.Builder().url(builder.build()).get(), handler);
    }

    /**
     * A request builder for the URL, or null (with the failure delivered) when it is not a valid
     * http(s) URL.
     */
    private static Request.Builder request(String url, AsyncResponseHandler handler) {
        try {
            return new Request.Builder().url(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            deliverFailure(handler, new IOException("Invalid URL: " + url, e));
            return null;
        }
    }

    private void send(Request.Builder request, final AsyncResponseHandler handler) {
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliverFailure(handler, e);
                    return;
                } finally {
                    response.close();
                }
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(new AsyncHttpResponse(body));
                    }
                });
            }
        });
    }

    private static void deliverFailure(final AsyncResponseHandler handler, final IOException e) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(e);
            }
        });
    }

    private static MediaType mediaType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        }
        if (name.endsWith(".png")) {
            return MediaType.parse("image/png");
        }
        if (name.endsWith(".gif")) {
            return MediaType.parse("image/gif");
        }
        if (name.endsWith(".webp")) {
            return MediaType.parse("image/webp");
        }
        return OCTET_STREAM;
    }
}
