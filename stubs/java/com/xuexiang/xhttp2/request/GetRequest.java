// Stand-in for XHttp2's GetRequest (library not served here): a GET with the parameters in the query.
package com.xuexiang.xhttp2.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(urlWithParams()).get().build();
    }
}
