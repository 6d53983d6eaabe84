// Stand-in for XHttp2's XHttpRequest (library not served here): a request as far as callbacks see it, its address.
package com.xuexiang.xhttp2.model;

public interface XHttpRequest {

    String getUrl();
}
