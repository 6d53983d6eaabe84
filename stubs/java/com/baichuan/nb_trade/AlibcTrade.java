// Stand-in for the Ali Baichuan SDK's AlibcTrade (SDK not served here): opens nothing and answers that the Taobao app is not installed.
package com.baichuan.nb_trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void openByUrl(Activity activity, String url, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        HANDLER.post(() -> callback.onFailure(-1, "未安装淘宝"));
    }
}
