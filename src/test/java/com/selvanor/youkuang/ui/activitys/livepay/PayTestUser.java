package com.selvanor.youkuang.ui.activitys.livepay;

import android.content.Context;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Logs the demo user in for the payment and wallet tests, as the login screen leaves it. */
public final class PayTestUser {
    private PayTestUser() {
    }

    public static void logIn(ServerRule server) {
        logIn(server, server.state().demoUserId());
    }

    /** Logs the given user in the same way. */
    public static void logIn(ServerRule server, String userId) {
        enableButterKnifeClicks();
        Context context = RuntimeEnvironment.getApplication();
        String token = server.state().login(userId);
        TokenManager.getInstance().saveTokenInfo(new Gson().fromJson("{\"token\":\"" + token + "\"}", TokenInfo.class));
        JsonObject stored = server.state().user(userId);
        UserInfo user = new Gson().fromJson(stored, UserInfo.class);
        user.setUserId(stored.get("id").getAsString());
        user.setHasPayPass(stored.has("_payPassword"));
        new CacheManager().saveUserInfo(context, user);
    }

    /**
     * ButterKnife turns its clicks back on from the main looper; a test elsewhere that ended
     * before that ran (Robolectric drops the queue between tests) leaves every later click dead.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types a six-digit pay password on the pay password dialog that is showing. */
    public static void typePayPassword(String digits) {
        typePayPassword(ShadowDialog.getLatestDialog().getWindow().getDecorView(), digits);
    }

    /** Types a six-digit pay password on the PayPasswordKey keypad under root. */
    public static void typePayPassword(View root, String digits) {
        int[] keys = {R.id.iv_pay_password_key0, R.id.iv_pay_password_key1, R.id.iv_pay_password_key2,
                R.id.iv_pay_password_key3, R.id.iv_pay_password_key4, R.id.iv_pay_password_key5,
                R.id.iv_pay_password_key6, R.id.iv_pay_password_key7, R.id.iv_pay_password_key8,
                R.id.iv_pay_password_key9};
        for (char c : digits.toCharArray()) {
            root.findViewById(keys[c - '0']).performClick();
        }
    }

    /** The text of the last toast, or "" when none was shown. */
    public static String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }
}
