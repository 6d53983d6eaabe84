package com.misavan.sdk.utils;

import android.content.Context;

/**
 * 提示工具：the same short toast as StringUtils.toast.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        StringUtils.toast(context, msg);
    }
}
