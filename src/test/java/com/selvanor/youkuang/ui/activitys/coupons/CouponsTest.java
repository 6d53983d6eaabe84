/*
 * Robolectric tests of the coupon history fragment and the recharge screen, logged in through
 * PayTestUser. One test hosts the fragment in a bare FragmentActivity, waits for the balance and
 * at least one coupon row, and then checks that recharge opens RechargeAct. The other redeems a
 * card code and checks the deduction balance and the card record on the server.
 */
package com.selvanor.youkuang.ui.activitys.coupons;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.livepay.PayTestUser.lastToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.coupons.fragment.MyCouponsFragment;
import com.selvanor.youkuang.ui.activitys.livepay.PayTestUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** Coupon history with the deduction balance, and recharging it by a card code. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Runs before each test method, so both screens load the logged-in user's balance and
        // coupons.
        PayTestUser.logIn(server);
    }

    @Test
    public void theCouponHistoryShowsTheDeductionBalanceAndLeadsToRecharge() {
        // Nothing opens MyCouponsFragment any more; it is hosted alone here.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCouponsFragment coupons = new MyCouponsFragment();
        // commitNow attaches the fragment at once, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, coupons).commitNow();
        TextView money = coupons.getView().findViewById(R.id.tvMoney);
        // The deduction balance shows 10 before any recharge.
        waitFor(() -> "10".equals(money.getText().toString()));
        // The pull-to-refresh widget wraps the ListView that holds the rows.
        ListView list = ((PullToRefreshListView) coupons.getView().findViewById(R.id.ref_list_view)).getRefreshableView();
        // Header and footer views are subtracted so only coupon rows count.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        coupons.getView().findViewById(R.id.tvRecharge).performClick();
        // The recharge click starts RechargeAct from the host activity.
        assertEquals(RechargeAct.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRechargeCardCodeCreditsTheDeductionBalance() {
        // An empty intent: the screen is opened with no extras.
        RechargeAct act = Robolectric.buildActivity(RechargeAct.class, new Intent()).setup().get();
        ((EditText) act.findViewById(R.id.etCard)).setText("RC2025000001");
        act.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> "充值成功".equals(lastToast()));
        // compareTo returns 0 for equal amounts whatever their scale, so 60 and 60.00 both pass.
        assertEquals(0, new BigDecimal("60").compareTo(server.state().amount(server.state().demoUserId(), "dkBalance")));
        // The first recharge card record is now marked used.
        assertEquals(1, server.state().records("mallRechargeCard").get(0).get("useState").getAsInt());
    }
}
