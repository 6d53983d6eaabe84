// Stand-in for the Yilan video SDK's YLPlayerConfig (SDK not served here): keeps the player callback; nothing is played, so it is never called.
package com.yilan.sdk.player.ylplayer;

import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

public class YLPlayerConfig {

    private static final YLPlayerConfig INSTANCE = new YLPlayerConfig();

    private OnPlayerCallBack playerCallBack;

    public static YLPlayerConfig config() {
        return INSTANCE;
    }

    public void registerPlayerCallBack(OnPlayerCallBack callBack) {
        playerCallBack = callBack;
    }

    public void unRegisterPlayerCallback() {
        playerCallBack = null;
    }
}
