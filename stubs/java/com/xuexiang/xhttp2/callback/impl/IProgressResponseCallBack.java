// Stand-in for XHttp2's IProgressResponseCallBack (library not served here): upload progress of a file.
package com.xuexiang.xhttp2.callback.impl;

public interface IProgressResponseCallBack {

    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
