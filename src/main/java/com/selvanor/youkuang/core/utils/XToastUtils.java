package com.selvanor.youkuang.core.utils;

import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.tip.ToastUtils;

/**
 * 提示工具：错误、信息、成功、普通提示。
 * <p>
 * All four show a short toast with the text (from any thread); they differ only in what the
 * caller means by them.
 */
public final class XToastUtils {

    private XToastUtils() {
    }

    public static void toast(String message) {
        ToastUtils.toast(message);
    }

    public static void error(String message) {
        ToastUtils.toast(message);
    }

    /**
     * The error's message (ApiException carries the server's text there).
     */
    public static void error(Throwable error) {
        ToastUtils.toast(error.getMessage());
    }

    public static void error(int resId) {
        ToastUtils.toast(XUtil.getContext().getString(resId));
    }

    public static void info(String message) {
        ToastUtils.toast(message);
    }

    public static void success(String message) {
        ToastUtils.toast(message);
    }
}
