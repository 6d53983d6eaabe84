/*
 * Drives the two pay-password screens under Robolectric and checks what ends up in the
 * ServerRule's server state. Each test logs in through PayTestUser before it starts. It then
 * enters six digits with typePayPassword on the activity's decor view, waits for the confirm
 * button to become visible, and enters the same digits again. After clicking the button it waits
 * for the success toast and compares the stored value with the upper-cased MD5 of the digits, so
 * the state holds a hash rather than the typed text.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.livepay.PayTestUser.lastToast;
import static com.selvanor.youkuang.ui.activitys.livepay.PayTestUser.typePayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.livepay.PayTestUser;
import com.selvanor.youkuang.utils.Md5Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting the pay password, and finding it again with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        PayTestUser.logIn(server);
    }

    /**
     * Reads _payPassword from the demo user's record in the server state. getAsString would fail
     * on a missing field, so the tests call it only after the success toast.
     */
    private String storedPayPassword() {
        return server.state().user(server.state().demoUserId()).get("_payPassword").getAsString();
    }

    @Test
    public void aNewPayPasswordIsEnteredTwiceAndStored() {
        // The screen only opens for a user without a pay password.
        UserInfo user = new CacheManager().getUserInfo(context);
        // The flag is cleared and saved back before the activity is built, since the screen only
        // opens for a user without a pay password. The last assert checks that the screen set it
        // back to true.
        user.setHasPayPass(false);
        new CacheManager().saveUserInfo(context, user);
        PayPasswordSetActivity act = Robolectric.buildActivity(PayPasswordSetActivity.class, new Intent()).setup().get();
        View keys = act.getWindow().getDecorView();
        typePayPassword(keys, "654321");
        // The button appears only after the first six digits are accepted, so waiting for it keeps
        // the second entry from being taken as part of the first.
        waitFor(() -> act.findViewById(R.id.bt_password_set).getVisibility() == View.VISIBLE);
        typePayPassword(keys, "654321");
        act.findViewById(R.id.bt_password_set).performClick();
        waitFor(() -> "支付密码设置成功！".equals(lastToast()));
        // Example: after 654321 is entered twice, the stored value must equal
        // Md5Utils.toMD5("654321") in upper case, not the digits themselves.
        assertEquals(Md5Utils.toMD5("654321").toUpperCase(), storedPayPassword());
        assertTrue(new CacheManager().getUserInfo(context).isHasPayPass());
    }

    @Test
    public void aForgottenPayPasswordIsResetWithTheSmsCode() {
        FindPayPasswordActivity act = Robolectric.buildActivity(FindPayPasswordActivity.class, new Intent()).setup().get();
        // The code is read back from the server state for this number, not from the screen, and is
        // typed into et_code before the next step opens password entry.
        act.findViewById(R.id.btn_code).performClick();
        waitFor(() -> server.state().lastSmsCode("13800138000") != null);
        ((EditText) act.findViewById(R.id.et_code)).setText(server.state().lastSmsCode("13800138000"));
        act.findViewById(R.id.btn_next).performClick();
        View keys = act.getWindow().getDecorView();
        typePayPassword(keys, "246810");
        waitFor(() -> act.findViewById(R.id.btn_set).getVisibility() == View.VISIBLE);
        typePayPassword(keys, "246810");
        act.findViewById(R.id.btn_set).performClick();
        waitFor(() -> "支付密码设置成功！".equals(lastToast()));
        assertEquals(Md5Utils.toMD5("246810").toUpperCase(), storedPayPassword());
    }
}
