/*
 * Resolves the push channel from the app's Umeng channel setting, with a fixed fallback.
 */
package com.selvanor.youkuang.push;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.utils.UMUtils;

/**
 * 友盟推送：渠道
 */
public class PushHelper {

    /**
     * 未配置渠道时的默认渠道
     */
    public static final String DEFAULT_CHANNEL_ID = "Umeng";
    /**
     * 应用自己的发布渠道
     */
    public static final String MYAPP_CHANNEL_ID = "myapp";

    /**
     * 当前渠道（清单里的 UMENG_CHANNEL），没有时为默认渠道
     */
    public static String getChannel(Context context) {
        String channel = null;
        try {
            channel = UMUtils.getChannelByXML(context);
        } catch (Throwable e) {
            // 取不到渠道时用默认渠道
        }
        // A failed lookup leaves channel null, and both null and empty map to DEFAULT_CHANNEL_ID,
        // so callers never receive null or an empty string.
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL_ID : channel;
    }
}
