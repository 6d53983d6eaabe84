// Stand-in for the Pangle ad SDK's TTAdDislike (SDK not served here): the dislike callback type; the stand-in shows no dislike menu.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
