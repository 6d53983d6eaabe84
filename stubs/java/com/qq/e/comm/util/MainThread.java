// Stand-in for the Tencent GDT ad SDK (SDK not served here): delivers callbacks on the main thread, after the call that asked for them, as the SDK does.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
