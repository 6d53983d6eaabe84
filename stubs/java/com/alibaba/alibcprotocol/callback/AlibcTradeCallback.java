// Stand-in for the Ali Baichuan SDK's AlibcTradeCallback (SDK not served here).
package com.alibaba.alibcprotocol.callback;

public interface AlibcTradeCallback {
    void onSuccess(int code, Object result);

    void onFailure(int code, String msg);
}
