/*
 * Exercises the login entry screen and each screen it starts under Robolectric, checking every
 * flow in the app (started activities, toasts, cached UserInfo, saved token) and in the ServerRule
 * state. SMS codes are never guessed: requestCode clicks the screen's code button and reads the
 * code the server recorded for that mobile. openFromEntry asserts which class a button started
 * before building it from the recorded intent. The WeChat test builds its callback with
 * WXEntryActivityTest.fromWeChat and then follows the entry screen to the bind screen.
 */
package com.selvanor.youkuang.ui.activitys.login;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rennedor.liankazhaihui.wxapi.WXEntryActivity;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WeChatUserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The login entry (LoginNewActivity) and the screens it opens: SMS login, registration, password
 * reset, and WeChat login with binding a mobile, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The demo user's mobile, as the SMS login test shows by comparing the cached id with
     * demoUserId.
     */
    private static final String MOBILE = "13800138000";
    /**
     * The mobile that the registration and WeChat binding tests make an account for.
     */
    private static final String NEW_MOBILE = "13912345678";

    @Rule
    public ServerRule server = new ServerRule();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the screen's "get code" button and waits until the server has sent the code. */
    private String requestCode(Activity activity, int button, String mobile) {
        activity.findViewById(button).performClick();
        // The code request finishes asynchronously, so the code is read only once the server holds
        // one for that mobile.
        waitFor(() -> server.state().lastSmsCode(mobile) != null);
        return server.state().lastSmsCode(mobile);
    }

    /** Clicks one of the login entry's buttons and starts the screen it opens. */
    private static <T extends Activity> T openFromEntry(LoginNewActivity entry, int button, Class<T> screen) {
        entry.findViewById(button).performClick();
        Intent intent = shadowOf(entry).getNextStartedActivity();
        // Fails at once if the button opened a different screen from the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String token() {
        // Token saved through TokenManager; the wrong-code test expects null here when no login
        // stored one.
        return TokenManager.getInstance().getTokenInfo().getToken();
    }

    @Test
    public void logInWithMobileAndSmsCode() {
        // The entry screen is kept so the test can check that it closes along with the login
        // screen.
        LoginNewActivity entry = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        LoginActivity activity = openFromEntry(entry, R.id.btn_sms_login, LoginActivity.class);
        type(activity, R.id.etUserName, MOBILE);
        // The mobile is typed first, so the code is requested for the same number the server is
        // polled for.
        type(activity, R.id.etPassword, requestCode(activity, R.id.getCode, MOBILE));
        ((CheckBox) activity.findViewById(R.id.checkbox_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        // Finishing marks the end of the login; what it left behind is checked next: the main
        // screen, the token, and the cached user with the demo id.
        waitFor(activity::isFinishing);

        assertEquals(MainFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(token().isEmpty());
        UserInfo cached = new CacheManager().getUserInfo(activity);
        assertEquals(MOBILE, cached.getMobile());
        assertEquals(server.state().demoUserId(), cached.getUserId());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aWrongSmsCodeShowsTheServerMessageAndLogsNothingIn() {
        // Built directly, without the entry screen, since only the refusal is under test.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etUserName, MOBILE);
        String code = requestCode(activity, R.id.getCode, MOBILE);
        // Chooses a code that is sure to differ from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        type(activity, R.id.etPassword, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) activity.findViewById(R.id.checkbox_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        // Waits for any toast, then asserts that its text is the server's wrong-code message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // None of the login's effects happen: the token stays null, no user is cached, the screen
        // stays open and nothing is started.
        assertNull(token());
        assertNull(new CacheManager().getUserInfo(activity));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerWithMobileAndPassword() {
        LoginNewActivity entry = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        RegisterActivity activity = openFromEntry(entry, R.id.btn_register, RegisterActivity.class);
        type(activity, R.id.etUserName, NEW_MOBILE);
        type(activity, R.id.etCode, requestCode(activity, R.id.btnCode, NEW_MOBILE));
        // The first click checks the code and brings up the password fields; the second click
        // below submits the password.
        activity.findViewById(R.id.btnRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        assertTrue(activity.findViewById(R.id.etPassword1).isShown());
        type(activity, R.id.etPassword1, "abc123");
        type(activity, R.id.etPassword2, "abc123");
        activity.findViewById(R.id.btnRegister).performClick();
        waitFor(activity::isFinishing);

        JsonObject user = server.state().user(NEW_MOBILE);
        assertNotNull(user);
        // The server keeps the password under _password, so the new account's value can be read
        // back.
        assertEquals("abc123", user.get("_password").getAsString());
        Intent result = shadowOf(activity).getResultIntent();
        // The screen returns result code 1003 with the new mobile as userName.
        assertEquals(1003, shadowOf(activity).getResultCode());
        assertEquals(NEW_MOBILE, result.getStringExtra("userName"));
    }

    @Test
    public void resetTheLoginPassword() {
        LoginNewActivity entry = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        FindPasswordActivity activity = openFromEntry(entry, R.id.btn_find_password, FindPasswordActivity.class);
        type(activity, R.id.et_phone, MOBILE);
        String code = requestCode(activity, R.id.btn_getCode, MOBILE);
        // The step-two fields appear only after the code was sent, so the test waits for them
        // before typing.
        waitFor(() -> activity.findViewById(R.id.lin_step2).isShown());
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_password, "654321");
        type(activity, R.id.et_password2, "654321");
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);

        // Success shows in two places: the toast's string resource, and the server holding 654321
        // as the demo mobile's password.
        assertEquals(activity.getString(R.string.NewPasswordSettingSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.state().user(MOBILE).get("_password").getAsString());
    }

    @Test
    public void logInWithWeChatAndBindAMobile() {
        // Written with commit, which writes synchronously, so the value is saved before
        // LoginNewActivity is built.
        SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().putBoolean("isShowUserAc", true).commit();
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        // Installs a package named com.tencent.mm in the shadow package manager, so the app finds
        // WeChat installed and sends its auth request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChatApp);
        LoginNewActivity entry = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        entry.findViewById(R.id.btn_wechat_login).performClick();
        Intent toWeChat = shadowOf(entry).getNextStartedActivity();
        // The auth request is an intent to the WeChat package with the snsapi_userinfo scope.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        // WeChat signs the user in outside the app and hands the code to WXEntryActivity
        Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.fromWeChat("081WxCode")).setup();
        // The code from WXEntryActivity reaches the entry screen asynchronously; the entry screen
        // then starts WeChatBindAct and finishes.
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(WeChatBindAct.class.getName(), intent.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // The WeChat user passed as data is kept, to compare with what the server stores after
        // binding.
        WeChatUserInfo weChat = (WeChatUserInfo) intent.getSerializableExtra("data");
        WeChatBindAct activity = Robolectric.buildActivity(WeChatBindAct.class, intent).setup().get();
        type(activity, R.id.etUserName, NEW_MOBILE);
        type(activity, R.id.etPassword, requestCode(activity, R.id.getCode, NEW_MOBILE));
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);

        assertEquals(MainFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = server.state().user(NEW_MOBILE);
        // Binding stores the WeChat openid and nickname on the new mobile's account, and the
        // cached user and token show the app logged in.
        assertEquals(weChat.getOpenid(), user.get("_wxOpenId").getAsString());
        assertEquals(weChat.getNickname(), user.get("wxName").getAsString());
        assertEquals(NEW_MOBILE, new CacheManager().getUserInfo(activity).getMobile());
        assertTrue(token() != null && !token().isEmpty());
    }
}
