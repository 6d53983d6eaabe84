package com.selvanor.youkuang.core.utils;

import android.app.Activity;
import android.content.Intent;

import com.selvanor.youkuang.ui.activitys.login.LoginNewActivity;

/**
 * 登录状态工具。
 */
public final class TokenUtils {

    private TokenUtils() {
    }

    /**
     * 退出登录后回到登录页。The callers have cleared the user and the token already and finish
     * their own screen afterwards.
     */
    public static void handleLogoutSuccess(Activity activity) {
        activity.startActivity(new Intent(activity, LoginNewActivity.class));
    }
}
