// Stand-in for the Yilan video SDK's IYLAdListener (SDK not served here).
package com.yilan.sdk.ylad;

public interface IYLAdListener {
    void onShow(String type, int pos, String uid, String posId);

    void onClick(String type, int pos, String uid, String posId);

    void onClose(String type, int pos, String uid, String posId);

    void onSkip(String type, int pos, String uid, String posId);

    void onSuccess(String type, int pos, String uid, String id);

    void onTimeOver(String type, int pos, String uid, String posId);

    void onAdEmpty(String type, int pos, String uid, String posId);

    void onVideoStart(String type, int pos, String uid, String posId);

    void onVideoPause(String type, int pos, String uid, String posId);

    void onVideoResume(String type, int pos, String uid, String posId);

    void onVideoComplete(String type, int pos, String uid, String posId);

    void onVideoError(String type, int pos, String uid, String posId);

    void onError(String type, int pos, String uid, int code, String msg, String posId);

    void onRenderError(String type, int pos, String uid, int code, String msg, String posId);
}
