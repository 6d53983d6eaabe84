/*
 * Exercises the two withdrawal pages, each opened as an XPage page inside BaseActivity. It checks
 * both the text they show and the balances and orders left in the server state. page() builds the
 * launch intent from the page class and a type argument: type 1 for the task balance page and 5
 * for the partner commission page. A withdrawal is confirmed by waiting for the first
 * ykjWithdrawOrder record, then comparing the user's balance field with the starting balance minus
 * the amount. The last test checks MoneyInputFilter on its own, without a page.
 */
package com.selvanor.youkuang.ui.fragment.my;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.ui.activitys.livepay.PayTestUser;
import com.selvanor.youkuang.utils.filter.MoneyInputFilter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** Withdrawing the task balance (余额提现) and a partner commission (提现) to WeChat; binding WeChat first. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PayTestUser.logIn(server);
    }

    /** Opens an XPage page with its "type" argument, as openNewPage does. */
    private Activity page(Class<?> fragment, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        // xpage.page carries the fragment's class name and xpage.args the bundle; BaseActivity
        // built with these extras shows that fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("xpage.page", fragment.getName()).putExtra("xpage.args", args);
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    /**
     * Tests compare this with compareTo rather than equals, so 48.5 and 48.50 count as the same
     * amount.
     */
    private BigDecimal amount(String field) {
        return server.state().amount(server.state().demoUserId(), field);
    }

    /**
     * Reads the first ykjWithdrawOrder record, which is the only one in tests that withdraw once.
     */
    private JsonObject lastWithdrawal() {
        return server.state().records("ykjWithdrawOrder").get(0);
    }

    @Test
    public void theTaskBalanceIsWithdrawnToWeChat() {
        Activity act = page(NewWithdrawalFragment.class, "1");
        assertEquals("钱包余额：58.5", ((TextView) act.findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView amounts = act.findViewById(R.id.recyclerView);
        // Waits for four amount choices and for the third to be bound, because
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        waitFor(() -> amounts.getAdapter().getItemCount() == 4 && amounts.findViewHolderForAdapterPosition(2) != null);
        amounts.findViewHolderForAdapterPosition(2).itemView.performClick();
        act.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> !server.state().records("ykjWithdrawOrder").isEmpty());
        // Choosing the third amount and confirming takes 58.5 down to 48.5, so that choice
        // withdraws 10.
        assertEquals(0, new BigDecimal("48.5").compareTo(amount("taskBalance")));
        assertEquals(1, lastWithdrawal().get("drawType").getAsInt());
        // balanceType "20" marks the task balance; the commission withdrawal below expects "110".
        assertEquals("20", lastWithdrawal().get("balanceType").getAsString());
        // The result view is looked up only after it exists, once the page has switched to showing
        // the result.
        waitFor(() -> act.findViewById(R.id.tv_pay_result) != null);
        TextView result = act.findViewById(R.id.tv_pay_result);
        assertEquals("恭喜您，提现申请成功", result.getText().toString());
        assertTrue(result.isShown());
    }

    @Test
    public void aUserWithoutWeChatBindsItWithTheAuthCode() {
        // Logging in again as 10003 switches to a user for whom the page shows the bind link.
        PayTestUser.logIn(server, "10003");
        Activity act = page(NewWithdrawalFragment.class, "1");
        TextView bind = act.findViewById(R.id.tv_pay_bangding);
        assertEquals(View.VISIBLE, bind.getVisibility()); // 去绑定
        bind.performClick();
        // The page takes the WeChat authorization code from an EventBus MessageEventVo of type 8.
        // Posting one here drives the bind request, after which the server marks 10003 with
        // wxBindTag 1.
        EventBus.getDefault().post(new MessageEventVo(8, "071AbCdE")); // the code WeChat hands WXEntryActivity
        waitFor(() -> server.state().user("10003").get("wxBindTag").getAsInt() == 1);
        TextView account = act.findViewById(R.id.tv_pay_account);
        waitFor(() -> account.getText().toString().startsWith("(微信用户"));
        // the bound name is still shown after switching to Alipay and back
        act.findViewById(R.id.tv_ail_pay).performClick();
        // Without this idle, the tap on tv_wx_pay would arrive while clicks are still off and be
        // dropped.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife turns clicks back on
        act.findViewById(R.id.tv_wx_pay).performClick();
        assertTrue(account.getText().toString().startsWith("(微信用户"));
    }

    @Test
    public void aMembersOnlyFirstAmountIsNotChosenForANonMember() {
        // Replaces the amount list with a single 1.00 item of identityType 20. For a non-member,
        // the page must leave it unselected and the confirm button disabled.
        server.state().putDocument("ykjWithdrawProduct/queryList", JsonParser.parseString(
                "{\"list\":[{\"id\":\"27001\",\"identityType\":\"20\",\"operState\":1,\"withdrawMoney\":\"1.00\"}]}"));
        Activity act = page(NewWithdrawalFragment.class, "1");
        RecyclerView amounts = act.findViewById(R.id.recyclerView);
        waitFor(() -> amounts.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, amounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ithdrawal_select).getVisibility());
        assertFalse(act.findViewById(R.id.bt_confirm).isEnabled());
    }

    @Test
    public void aPartnerCommissionIsWithdrawnToWeChat() {
        // Type 5 opens the commission page; 30.0 available minus 12.5 entered leaves 17.5 in
        // partnerPromotionBalance.
        Activity act = page(WithdrawalFragment.class, "5");
        assertEquals("可提现金额: 30.0元", ((TextView) act.findViewById(R.id.tv_money_value)).getText().toString());
        ((EditText) act.findViewById(R.id.et_money_value)).setText("12.5");
        act.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> !server.state().records("ykjWithdrawOrder").isEmpty());
        assertEquals(0, new BigDecimal("17.5").compareTo(amount("partnerPromotionBalance")));
        assertEquals("110", lastWithdrawal().get("balanceType").getAsString());
    }

    @Test
    public void eachMoneyFilterKeepsItsOwnDecimalLength() {
        MoneyInputFilter oneDecimal = new MoneyInputFilter();
        oneDecimal.setDecimalLength(1);
        // A second filter set to three decimals must not change the first filter's one-decimal
        // setting.
        new MoneyInputFilter().setDecimalLength(3);
        // With dest "1.2" and the cursor at its end, inserting "5" would make two decimals; the
        // empty result means the filter rejects it.
        assertEquals("", oneDecimal.filter("5", 0, 1, new SpannedString("1.2"), 3, 3).toString());
    }
}
