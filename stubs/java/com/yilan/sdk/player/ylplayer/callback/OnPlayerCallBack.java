// Stand-in for the Yilan video SDK's OnPlayerCallBack (SDK not served here).
package com.yilan.sdk.player.ylplayer.callback;

public interface OnPlayerCallBack {
    void onStart(String type, String uid, String id);

    void onPause(String type, String uid, String id);

    void onResume(String type, String uid, String id);

    void onComplete(String type, String uid, String id);

    void onLoopComplete(String type, String uid, String id, int count);

    void onError(String type, String uid, String id);

    void onStop(String type, String uid, String id);

    void onStuckStart(String type, String uid, String id);

    void onStuckEnd(String type, String uid, String id);
}
