// Stand-in for the Ali Baichuan SDK's AlibcLogin (SDK not served here): no Taobao sign-in is possible, so every login answers not logged in.
package com.alibaba.alibclogin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        handler.post(() -> callback.onFailure(-1, "未登录淘宝"));
    }
}
