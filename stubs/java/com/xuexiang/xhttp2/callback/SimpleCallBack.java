// Stand-in for XHttp2's SimpleCallBack (library not served here): a CallBack that only needs onSuccess and onError.
package com.xuexiang.xhttp2.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
