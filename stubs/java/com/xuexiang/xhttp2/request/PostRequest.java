// Stand-in for XHttp2's PostRequest (library not served here): a POST whose body is a form, a JSON text (upJson) or a multipart upload (uploadFile).
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.impl.IProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * With upJson the JSON text is the body and the parameters go into the query; with uploadFile the
 * parameters and the files are the parts of a multipart form; otherwise the parameters are a
 * urlencoded form.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private String mJson;

    private final List<MultipartBody.Part> mFiles = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        mJson = json;
        return this;
    }

    public PostRequest uploadFile(String key, File file, IProgressResponseCallBack callBack) {
        mFiles.add(MultipartBody.Part.createFormData(key, file.getName(), progressBody(RequestBody.create(FILE, file), callBack)));
        return this;
    }

    @Override
    protected Request buildRequest() {
        Request.Builder request = new Request.Builder();
        if (mJson != null) {
            return request.url(urlWithParams()).post(RequestBody.create(JSON, mJson)).build();
        }
        request.url(getUrl());
        if (!mFiles.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : getParams().entrySet()) {
                if (e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            for (MultipartBody.Part part : mFiles) {
                body.addPart(part);
            }
            return request.post(body.build()).build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : getParams().entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return request.post(body.build()).build();
    }

    /**
     * The file's body, reporting the bytes written so far as it is sent.
     */
    private static RequestBody progressBody(RequestBody file, IProgressResponseCallBack callBack) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return file.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return file.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long mWritten;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        mWritten += byteCount;
                        callBack.onResponseProgress(mWritten, total, mWritten == total);
                    }
                });
                file.writeTo(counting);
                counting.flush();
            }
        };
    }
}
