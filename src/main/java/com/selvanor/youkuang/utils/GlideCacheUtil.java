package com.selvanor.youkuang.utils;

import android.util.Log;

import com.selvanor.youkuang.model.bo.AgentWaitActs;

import java.util.List;

/**
 * 图片缓存调试工具。
 */
public class GlideCacheUtil {

    private static final String TAG = "GlideCacheUtil";

    /** Logs the image address of each entry of the list, prefixed with the tag text. */
    public static void showPics(String tag, List<AgentWaitActs.AgentwaitactBo> piclist) {
        if (piclist == null) {
            Log.d(TAG, tag + " null");
            return;
        }
        for (int i = 0; i < piclist.size(); i++) {
            Log.d(TAG, tag + i + " " + ImageUtils.getImageUrl(piclist.get(i).getImages()));
        }
    }
}
