// Stand-in for the Ali Baichuan SDK's AlibcLoginCallback (SDK not served here).
package com.alibaba.alibcprotocol.callback;

public interface AlibcLoginCallback {
    void onSuccess(String openId, String nickname);

    void onFailure(int code, String msg);
}
