/*
 * Walks the purchase of the face service through WeChat Pay and the result page that follows.
 * PayFaceFragment opens in BaseActivity, the price loads, the agreement box is ticked and WeChat
 * is picked in the pay dialog; the test checks the orders the server recorded, then sends the
 * result broadcast that WXPayEntryActivity would. The page reacts only once it has registered for
 * that broadcast after the server's answer, so the broadcast is repeated until a page is started.
 * That result page must show failure, since the server still holds the order unpaid.
 */
package com.selvanor.youkuang.pay;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.pay.fragment.OrderPayResultFragment;
import com.selvanor.youkuang.ui.activitys.accessControl.PayFaceFragment;
import com.selvanor.youkuang.ui.activitys.livepay.PayTestUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The pay-result page after a WeChat payment of the face service (开通服务). */
@RunWith(RobolectricTestRunner.class)
public class OrderPayResultFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Sets up a logged-in user against this test's server before any page opens.
        PayTestUser.logIn(server);
    }

    @Test
    public void aWeChatPaymentLeftUnpaidShowsTheFailure() {
        Bundle args = new Bundle();
        args.putString("communityId", "20001");
        args.putString("memberId", "23001");
        args.putString("phone", "13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("xpage.page", PayFaceFragment.class.getName()).putExtra("xpage.args", args);
        Activity act = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        TextView payButton = act.findViewById(R.id.bt_face_pay);
        // The price arrives from the server asynchronously, so the click waits until the button
        // text contains 99.
        waitFor(() -> payButton.getText().toString().contains("99"));
        ((CheckBox) act.findViewById(R.id.checkbox_pid)).setChecked(true);
        payButton.performClick();
        // The latest dialog is the pay-method chooser; pay_weipay selects WeChat.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_weipay).performClick();
        waitFor(() -> !server.state().records("payOrder").isEmpty());
        JsonObject pay = server.state().records("payOrder").get(0);
        // The order records WeChat as its pay way, "wxa".
        assertEquals("wxa", pay.get("payWay").getAsString());
        // WeChat Pay's unified order answers a prepay id, so the app goes on to the WeChat SDK
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The total the server records is 9900 against the 99 on the button, a hundredfold, as
        // WeChat Pay amounts are counted in fen.
        assertEquals(9900, server.state().records("wxPayOrder").get(0).get("totalFee").getAsInt());

        // WeChat hands back "done" (WXPayEntryActivity's broadcast); the server still has it unpaid.
        // (sent until the page, which registers for it once the server has answered, takes it)
        Intent[] started = new Intent[1];
        // Each round sends the broadcast, runs the main looper so a registered receiver handles
        // it, and looks for a started activity.
        waitFor(() -> {
            LocalBroadcastManager.getInstance(act).sendBroadcast(new Intent("youkuang.wechat.pay").putExtra("errCode", 0));
            shadowOf(Looper.getMainLooper()).idle();
            started[0] = shadowOf(act).getNextStartedActivity();
            return started[0] != null;
        });
        Intent next = started[0];
        assertEquals(OrderPayResultFragment.class.getName(), next.getStringExtra("xpage.page"));
        Activity result = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        // Moves the main looper's clock three seconds on so that delayed tasks posted by the
        // result page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView text = result.findViewById(R.id.tv_pay_result);
        // The text is filled only after the page's status query returns, so wait until it is
        // non-empty.
        waitFor(() -> !text.getText().toString().isEmpty());
        assertEquals("支付失败", text.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.lin_pay_order_info).getVisibility());
        // The hidden order info and a state of 0 on the server show the order stayed unpaid.
        assertEquals(0, server.state().records("payOrder").get(0).get("state").getAsInt());
    }
}
