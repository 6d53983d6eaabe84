/*
 * Robolectric tests of the old wallet pages against ServerRule's server, logged in through
 * PayTestUser. Each page is built with Robolectric from the intent the previous page started.
 * Picker results are handed back with receiveResult, because no real activity stack runs.
 * loadedList and rows let list checks wait for server rows and count them without headers or
 * footers. The tests cover the 200 balance and its one detail row, a 50 cash-out to a picked card
 * that leaves 150, a card added and shown masked, and the only card deleted.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.livepay.PayTestUser.lastToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.livepay.PayTestUser;
import com.selvanor.youkuang.ui.activitys.message.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The old wallet: balance and details, cash-out to a bank card, adding and removing bank cards. */
@RunWith(RobolectricTestRunner.class)
public class OldWalletTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        PayTestUser.logIn(server);
    }

    /** The list of a BaseListFragment page once its rows have come. */
    static ListView loadedList(Activity act) {
        // The pull-to-refresh widget wraps a ListView, and getRefreshableView returns that inner
        // list.
        ListView list = ((PullToRefreshListView) act.findViewById(R.id.ref_list_view)).getRefreshableView();
        // The wait ends once at least one data row has arrived from the server.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    static int rows(ListView list) {
        // Headers and footers are counted by getCount, so they are taken off: 3 items with 1
        // header and 1 footer gives 1 row.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private MyWalletActivity wallet() {
        MyWalletActivity act = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
        TextView balance = act.findViewById(R.id.tv_balance);
        // Waiting on "200" means every test starts from a page whose balance has loaded.
        waitFor(() -> "200".equals(balance.getText().toString()));
        return act;
    }

    @Test
    public void theWalletShowsItsBalanceAndDetails() {
        MyWalletActivity act = wallet();
        TextView total = act.findViewById(R.id.tv_total_profit);
        waitFor(() -> "￥200".equals(total.getText().toString()));
        act.findViewById(R.id.tvWalletDetail).performClick();
        // The details page is built from the intent the detail tap started.
        Activity details = Robolectric.buildActivity(MyWalletDetailsActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals(1, rows(loadedList(details)));
    }

    @Test
    public void cashingOutToABankCardTakesTheBalance() {
        MyWalletActivity act = wallet();
        act.findViewById(R.id.btn_cash).performClick();
        WalletCashActivity cash = Robolectric.buildActivity(WalletCashActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("钱包余额：￥200", ((TextView) cash.findViewById(R.id.tv_all_money)).getText().toString());
        Session.tap(cash, "到账银行卡");
        Intent pick = shadowOf(cash).getNextStartedActivity();
        MyBankCardListActivity cards = Robolectric.buildActivity(MyBankCardListActivity.class, pick).setup().get();
        ListView list = loadedList(cards);
        // Positions count header views, so the first data row sits at the header count.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        // The card list's result is given back under the same intent that started it, as a real
        // result would return to the cash page.
        shadowOf(cash).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        ((EditText) cash.findViewById(R.id.et_money)).setText("50");
        cash.findViewById(R.id.btn_cash).performClick();
        waitFor(() -> "提现申请成功".equals(lastToast()));
        // 200 minus the 50 entered leaves 150; compareTo ignores scale.
        assertEquals(0, new BigDecimal("150").compareTo(server.state().balance(server.state().demoUserId())));
        // The withdrawal names the card picked in the first row, whose id is 27101.
        assertEquals("27101", server.state().records("accountWithdraw").get(0).get("cardId").getAsString());
    }

    @Test
    public void anAddedBankCardIsStored() {
        MyBankCardListActivity cards = Robolectric.buildActivity(MyBankCardListActivity.class, new Intent()).setup().get();
        cards.findViewById(R.id.tv_right).performClick();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        Session.tap(add, "所属银行");
        Intent pick = shadowOf(add).getNextStartedActivity();
        BankCardListActivity banks = Robolectric.buildActivity(BankCardListActivity.class, pick).setup().get();
        ListView list = loadedList(banks);
        // The + 1 picks the second data row of the bank list.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
        shadowOf(add).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国工商银行", ((TextView) add.findViewById(R.id.tv_bankName)).getText().toString());
        ((EditText) add.findViewById(R.id.et_name)).setText("演示用户");
        ((EditText) add.findViewById(R.id.et_cardNum)).setText("6222020000000005678");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800138000");
        add.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "添加成功！".equals(lastToast()));
        // A new card list is built so the rows are fetched from the server again, including the
        // added card.
        ListView mine = loadedList(Robolectric.buildActivity(MyBankCardListActivity.class, new Intent()).setup().get());
        TextView added = mine.getAdapter().getView(mine.getHeaderViewsCount(), null, mine).findViewById(R.id.tv_bankName);
        // The list shows the bank name and a masked number whose visible digits are the tail of
        // the number typed above.
        assertEquals("中国工商银行 **** **** **** ***5 678", added.getText().toString());
    }

    @Test
    public void aRemovedBankCardIsGone() {
        MyBankCardListActivity cards = Robolectric.buildActivity(MyBankCardListActivity.class, new Intent()).setup().get();
        ListView list = loadedList(cards);
        // The row view is built straight from the adapter, and its delete icon is clicked.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.img_delete).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        // No userBank records remain, so the removal reached the server.
        assertEquals(0, server.state().records("userBank").size());
    }
}
