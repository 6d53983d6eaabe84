// Stand-in for XHttp2's HttpLog (library not served here): request log lines to android.util.Log.
package com.xuexiang.xhttp2.logs;

import android.util.Log;

public final class HttpLog {

    private HttpLog() {
    }

    public static void e(String msg) {
        Log.e("XHttp", String.valueOf(msg));
    }
}
