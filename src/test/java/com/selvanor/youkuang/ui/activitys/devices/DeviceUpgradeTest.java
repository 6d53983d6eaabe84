/*
 * Pays for a lock upgrade from the info screen with the wallet and the pay password. It checks the
 * pay result screen, the demo user's new balance, and that the upgrade button disappears
 * afterwards. The info screen's ActivityController is kept so the test can pause and resume that
 * screen once the payment is done.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.order.OrderPayResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Upgrading a lock, paid from the wallet with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpgradeTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        LockTests.logIn(server);
    }

    @Test
    public void anUpgradeIsPaidFromTheWallet() {
        // The controller is kept, not just the activity, for the pause and resume at the end.
        ActivityController<DeviceInfoAct> device = Robolectric.buildActivity(DeviceInfoAct.class, LockTests.withLock(server)).setup();
        DeviceInfoAct info = device.get();
        waitFor(() -> info.btnUpdate.getVisibility() == View.VISIBLE);
        info.btnUpdate.performClick();
        // The upgrade dialog's button starts the pay screen, whose intent is read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.idUpdate).performClick();
        Intent toPay = LockTests.nextScreen(info);

        DeviceGreenPayAct pay = Robolectric.buildActivity(DeviceGreenPayAct.class, toPay).setup().get();
        // The balance label appearing marks that the wallet amount has loaded.
        waitFor(() -> pay.tvWalletMoney.getText().toString().startsWith("余额"));
        pay.linWalletPay.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the next click is let through
        pay.btnPay.performClick();
        Dialog keys = ShadowDialog.getLatestDialog();
        for (int i = 1; i <= 6; i++) { // 123456
            // The six key views are found by the resource names iv_pay_password_key1 to
            // iv_pay_password_key6, resolved at run time with getIdentifier.
            keys.findViewById(pay.getResources().getIdentifier("iv_pay_password_key" + i, "id", pay.getPackageName())).performClick();
        }
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = LockTests.nextScreen(pay)) != null);
        assertEquals(OrderPayResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("支付成功", result[0].getStringExtra("pay_result"));
        // BigDecimal.compareTo ignores scale, so 101.00 matches a stored 101 or 101.0, where
        // equals would not.
        assertEquals(0, new BigDecimal("101.00").compareTo(server.state().balance(server.state().demoUserId())));
        device.pause().resume(); // back on the device page: upgraded, no more 升级
        waitFor(() -> info.btnUpdate.getVisibility() == View.GONE);
    }
}
