/*
 * Starts an activity by class, either plainly or for a result.
 */
package com.selvanor.youkuang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转。
 */
public class StartActivityUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * The caller's intent keeps its extras, and setClass replaces any component already in it. The
     * result returns to the activity's onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Intent intent, int requestCode) {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }
}
