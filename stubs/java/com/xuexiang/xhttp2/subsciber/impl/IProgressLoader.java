// Stand-in for XHttp2's IProgressLoader (library not served here): the loading indicator a request shows.
package com.xuexiang.xhttp2.subsciber.impl;

public interface IProgressLoader {

    void updateMessage(String msg);

    void showLoading();

    void dismissLoading();
}
