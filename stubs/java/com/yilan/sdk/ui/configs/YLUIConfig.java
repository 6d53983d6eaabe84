// Stand-in for the Yilan video SDK's YLUIConfig (SDK not served here): keeps the ad listener; the empty feed shows no ads, so it is never called.
package com.yilan.sdk.ui.configs;

import com.yilan.sdk.ylad.IYLAdListener;

public class YLUIConfig {

    private static final YLUIConfig INSTANCE = new YLUIConfig();

    private IYLAdListener adListener;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public void registerAdListener(IYLAdListener listener) {
        adListener = listener;
    }

    public void unRegisterAdListener() {
        adListener = null;
    }
}
