// Stand-in for XUtil's ToastUtils (library not served here): a short toast, shown on the main thread from any thread.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void toast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(XUtil.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
