/*
 * Drives the property-fee screens under Robolectric against the ServerRule's server and checks
 * each result twice: on screen, and in the records and balance read through server.state().
 * PropertyCostCommunityAct picks a community, with PropertyCommunityListActivity as its list and
 * search picker. PropertyCostListAct shows the house's bills and takes advance payments,
 * PayRecordAct and PropertyCostDetailAct show paid bills, and PropertyOrderPayActivity pays one
 * order. A click only records the next intent on the activity's shadow, so each test takes that
 * intent and builds the following screen from it. Every test starts with the demo user logged in
 * through PayTestUser, which puts the token and cached UserInfo in place before any activity is
 * built.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.livepay.PayTestUser.lastToast;
import static com.selvanor.youkuang.ui.activitys.livepay.PayTestUser.typePayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.model.bo.PayCommunityInfo;
import com.selvanor.youkuang.ui.activitys.order.OrderPayResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Property fees: community, house, unpaid bills, paying in advance and paying an order. */
@RunWith(RobolectricTestRunner.class)
public class PropertyCostTest {
    /**
     * Source of the server state the asserts read: records by table and id, users and wallet
     * balances; the ids, names and amounts expected below are ones this state holds.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PayTestUser.logIn(server);
    }

    /** Opens 生活缴费 as HomeKeyFragment does and goes on to the bill list of the first community. */
    private Intent billListIntent() {
        // Starts with an empty intent, as the screen is opened from the home page, and relies on
        // the screen loading the user's community by itself.
        PropertyCostCommunityAct act = Robolectric.buildActivity(PropertyCostCommunityAct.class, new Intent()).setup().get();
        TextView community = act.findViewById(R.id.tvCommunity);
        // Clicking before both the community name has loaded and the next button is enabled would
        // start nothing, so the test polls for both.
        waitFor(() -> "幸福里小区".equals(community.getText().toString()) && act.findViewById(R.id.btnNext).isEnabled());
        act.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        // The last toast is the failure message, so a refusal from the server shows up in the
        // assert when no screen was started.
        assertNotNull(lastToast(), next);
        assertEquals(PropertyCostListAct.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pickingTheCommunityFromTheListSendsItOnToTheBills() {
        PropertyCostCommunityAct act = Robolectric.buildActivity(PropertyCostCommunityAct.class, new Intent()).setup().get();
        // Tapping the community row starts the picker; the recorded intent is replayed into
        // PropertyCommunityListActivity so the picker is driven directly.
        act.findViewById(R.id.linCommunity).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        PropertyCommunityListActivity list = Robolectric.buildActivity(PropertyCommunityListActivity.class, pick).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        // The list must hold more than one row, as position 1 is clicked, the same position the
        // search test uses for its single match.
        waitFor(() -> listView.getAdapter().getCount() > 1);
        shadowOf(listView).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not pass results between activities it built separately, so the
        // picker's result is delivered by hand together with the intent that requested it.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TextView community = act.findViewById(R.id.tvCommunity);
        assertEquals("幸福里小区", community.getText().toString());
        waitFor(() -> act.findViewById(R.id.btnNext).isEnabled());
        act.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        // The next screen receives the chosen community's id 20001 and its CommunityBean, whose
        // prepaid property fee value is 1.
        assertEquals("20001", next.getStringExtra("communityId"));
        assertEquals(1, ((CommunityBean) next.getSerializableExtra("data")).getPrepaidPropertyFee());
    }

    @Test
    public void aSearchKeyFindsACommunityAmongAll() {
        PropertyCommunityListActivity list = Robolectric.buildActivity(PropertyCommunityListActivity.class, new Intent()).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        EditText search = list.findViewById(R.id.et_search);
        // The key is typed again on every poll, so the wait passes once a search with it has
        // filled the list, whatever became of earlier attempts.
        waitFor(() -> {
            search.setText("阳光");
            return listView.getAdapter().getCount() == 2 // 搜索结果 and the one match
                    && "阳光花园".equals(((PayCommunityInfo.PayCommunityInfoBo) listView.getAdapter().getItem(1)).getName());
        });
        shadowOf(listView).performItemClick(1);
        // communityData is the extra the picker returns; its name shows that the clicked row was
        // the match.
        PayCommunityInfo.PayCommunityInfoBo picked = (PayCommunityInfo.PayCommunityInfoBo) shadowOf(list).getResultIntent().getSerializableExtra("communityData");
        assertEquals("阳光花园", picked.getName());
    }

    @Test
    public void aTappedUnpaidBillGoesToThePayScreen() {
        PropertyCostListAct act = Robolectric.buildActivity(PropertyCostListAct.class, billListIntent()).setup().get();
        // the total in the pay bar (each bill row has a tvMoney of its own)
        TextView money = ((View) act.findViewById(R.id.tvPay).getParent()).findViewById(R.id.tvMoney);
        // The bills live in the ListView inside the PullToRefreshListView, which also carries
        // header and footer views.
        ListView bills = ((PullToRefreshListView) act.findViewById(R.id.ref_list_view)).getRefreshableView();
        // Subtracting headers and footers from the count leaves only bill rows, so the wait ends
        // once at least one bill has arrived.
        waitFor(() -> bills.getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount() > 0);
        shadowOf(bills).performItemClick(bills.getHeaderViewsCount()); // the first bill's row
        // Tapping the bill selects it, and the pay bar's total shows that bill's 180.0.
        assertEquals("¥ 180.0", money.getText().toString());
        act.findViewById(R.id.tvPay).performClick();
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(PropertyOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // orderId is the tapped bill's id, and payMoney travels as a double, compared within
        // 0.001.
        assertEquals("25201", pay.getStringExtra("orderId"));
        assertEquals(180.0, pay.getDoubleExtra("payMoney", 0), 0.001);
    }

    @Test
    public void payingInAdvanceForTheFirstHouseCreatesABill() {
        PropertyCostListAct act = Robolectric.buildActivity(PropertyCostListAct.class, billListIntent()).setup().get();
        TextView room = act.findViewById(R.id.roomNo);
        // The room text appears once the first house has loaded; the advance payment is made for
        // that house.
        waitFor(() -> "1栋1单元101".equals(room.getText().toString()));
        ((EditText) act.findViewById(R.id.money)).setText("50");
        act.findViewById(R.id.confirm).performClick();
        // peek waits without taking the intent off the queue; the next line then takes it.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent pay = shadowOf(act).getNextStartedActivity();
        // The orderId in the started intent is the id of the bill the server just created, so its
        // houseId and costMoney show which house and amount were sent.
        JsonObject bill = server.state().record("communityCostBills", pay.getStringExtra("orderId"));
        assertEquals("22001", bill.get("houseId").getAsString());
        // BigDecimal.compareTo ignores scale, so a stored 50.00 still counts as equal to 50.
        assertEquals(0, new BigDecimal("50").compareTo(bill.get("costMoney").getAsBigDecimal()));
    }

    @Test
    public void clearingTheTypedAmountPaysTheHighlightedPreset() {
        PropertyCostListAct act = Robolectric.buildActivity(PropertyCostListAct.class, billListIntent()).setup().get();
        TextView room = act.findViewById(R.id.roomNo);
        waitFor(() -> "1栋1单元101".equals(room.getText().toString()));
        EditText money = act.findViewById(R.id.money);
        money.setText("50");
        act.findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        // Takes the first payment's intent off the queue, so the next wait can only end on the
        // intent from the second payment.
        shadowOf(act).getNextStartedActivity();
        // With the field empty, confirm falls back to the highlighted preset, which the server
        // records as 100.
        money.setText("");
        act.findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        JsonObject bill = server.state().record("communityCostBills", shadowOf(act).getNextStartedActivity().getStringExtra("orderId"));
        assertEquals(0, new BigDecimal("100").compareTo(bill.get("costMoney").getAsBigDecimal())); // the first preset
    }

    @Test
    public void paymentRecordsOpenThePaidBillsDetail() {
        PropertyCostListAct bills = Robolectric.buildActivity(PropertyCostListAct.class, billListIntent()).setup().get();
        // tv_right on the bill list opens the payment records.
        bills.findViewById(R.id.tv_right).performClick();
        PayRecordAct records = Robolectric.buildActivity(PayRecordAct.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.ref_list_view)).getRefreshableView();
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        // Clicks the first record row, the position right after the header views.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        PropertyCostDetailAct detail = Robolectric.buildActivity(PropertyCostDetailAct.class, shadowOf(records).getNextStartedActivity()).setup().get();
        // The detail screen shows the paid bill 25202 with its remark and its 180.0 amount.
        assertEquals("25202", ((TextView) detail.findViewById(R.id.tvNum)).getText().toString());
        assertEquals("2024年12月物业费", ((TextView) detail.findViewById(R.id.tvRemark)).getText().toString());
        assertEquals("¥ 180.0", ((TextView) detail.findViewById(R.id.tvMoney)).getText().toString());
    }

    /**
     * Builds the pay screen from the extras the bill list sends, skipping the list. It returns
     * only once the wallet balance of 200 is shown, so no payment starts before the balance has
     * loaded.
     */
    private PropertyOrderPayActivity payScreen() {
        Intent intent = new Intent().putExtra("orderId", "25201").putExtra("payMoney", 180.0)
                .putExtra("type", 6).putExtra("support", true);
        PropertyOrderPayActivity act = Robolectric.buildActivity(PropertyOrderPayActivity.class, intent).setup().get();
        TextView balance = act.findViewById(R.id.tv_balance);
        waitFor(() -> balance.getText().toString().contains("200"));
        return act;
    }

    @Test
    public void aWalletPaymentWithThePayPasswordTakesTheBalance() {
        PropertyOrderPayActivity act = payScreen();
        // lay_money picks the wallet; the pay button then shows the pay password dialog that
        // typePayPassword fills in.
        act.findViewById(R.id.lay_money).performClick();
        act.findViewById(R.id.bt_order_pay).performClick();
        typePayPassword("123456");
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent result = shadowOf(act).getNextStartedActivity();
        assertEquals(OrderPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("支付成功", result.getStringExtra("pay_result"));
        // The balance of 200 minus the 180 bill leaves 20, and the bill's state turns to 1.
        assertEquals(0, new BigDecimal("20").compareTo(server.state().balance(server.state().demoUserId())));
        assertEquals(1, server.state().record("communityCostBills", "25201").get("state").getAsInt());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndTheBalanceKept() {
        PropertyOrderPayActivity act = payScreen();
        act.findViewById(R.id.lay_money).performClick();
        act.findViewById(R.id.bt_order_pay).performClick();
        // Cleared after the pay click, so the wait can only end on the toast that answers the
        // password.
        ShadowToast.reset();
        typePayPassword("111111");
        waitFor(() -> !lastToast().isEmpty());
        assertEquals("支付密码错误", lastToast());
        // The server refused the payment, so the balance stays at 200.
        assertEquals(0, new BigDecimal("200").compareTo(server.state().balance(server.state().demoUserId())));
    }

    @Test
    public void anOnlinePaymentLeavesTheOrderUnpaid() {
        PropertyOrderPayActivity act = payScreen();
        // lay_alipay selects the online payment method.
        act.findViewById(R.id.lay_alipay).performClick();
        ShadowToast.reset();
        // Reset before the click, so only the toast from this payment attempt ends the wait.
        act.findViewById(R.id.bt_order_pay).performClick();
        waitFor(() -> !lastToast().isEmpty());
        // The app reports that the required banking app is missing, so the payment stops after the
        // server has created an online pay order.
        assertEquals("没安装农行掌银，或已安装农行掌银版本不支持", lastToast());
        // get(0) takes the first online pay order in the state. Its state 0 and its bizContent
        // holding the bill id 25201 show what the app asked for, while the bill stays unpaid and
        // the balance stays at 200.
        JsonObject pay = server.state().records("onlinePayOrder").get(0);
        assertEquals(0, pay.get("state").getAsInt());
        assertEquals("{\"key\":\"25201\"}", pay.get("bizContent").getAsString());
        assertEquals(0, server.state().record("communityCostBills", "25201").get("state").getAsInt());
        assertEquals(0, new BigDecimal("200").compareTo(server.state().balance(server.state().demoUserId())));
    }
}
