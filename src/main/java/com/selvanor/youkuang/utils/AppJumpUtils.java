/*
 * Launches one of three shopping apps by package name, or shows an error toast naming the app when
 * it is not installed.
 */
package com.selvanor.youkuang.utils;

import android.content.Context;
import android.content.Intent;

import com.selvanor.youkuang.core.utils.XToastUtils;
import com.xuexiang.xutil.XUtil;

/**
 * 打开京东、淘宝、拼多多。
 */
public class AppJumpUtils {

    public static void jdJump() {
        open("com.jingdong.app.mall", "京东");
    }

    public static void tbJump() {
        open("com.taobao.taobao", "淘宝");
    }

    public static void pddJump() {
        open("com.xunmeng.pinduoduo", "拼多多");
    }

    private static void open(String packageName, String name) {
        Context context = XUtil.getContext();
        // Null when no app with that package has a launcher activity, which is treated as not
        // installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            XToastUtils.error("请先安装" + name);
            return;
        }
        // Needed because the application context, not an Activity, starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
