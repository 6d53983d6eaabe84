/*
 * Robolectric tests of ordering service-station goods from the home tab against ServerRule's
 * server. openConfirmOrder goes from home, through the nearby-goods column, a goods item and its
 * buy button, to the confirm-order page. At each step it waits until the server's data is shown,
 * and it stops once the total reads 99.00. One test pays through the pay_weipay channel of the
 * sheet that paySheet finds. It checks that the saved order and the payment record point at each
 * other and both keep state 0. The other taps minus at quantity 1 and expects a refusal with no
 * order saved.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.home.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.home.Pages;
import com.selvanor.youkuang.ui.activitys.home.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Service-station goods from the home tab: goods page, confirm order, pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ServiceStationGoodsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        Pages.logIn(server);
    }

    /** Home tab 3 (nearby goods) -> the goods page -> the confirm-order page, priced by the server. */
    private Activity openConfirmOrder() {
        Activity home = Pages.open(HomeFragment.class, null);
        // The home content has to load before its column rows can be clicked.
        waitFor(() -> find(home, "去缴费") != null);
        ((View) find(home, "公益补充币").getParent()).performClick();
        waitFor(() -> find(home, "空调深度清洗") != null);
        Pages.clickRow(find(home, "空调深度清洗"));
        Activity goods = Pages.follow(home);
        waitFor(() -> find(goods, "全款支付可获得99积分") != null);
        goods.findViewById(R.id.bt_mall_buy).performClick();
        Activity order = Pages.follow(goods);
        TextView total = order.findViewById(R.id.tv_order_buy_info);
        // The total comes from the server's price, so the page is returned only once it shows.
        waitFor(() -> total.getText().toString().contains("合计: ￥99.00"));
        return order;
    }

    /** The open sheet with the payment channels. */
    static Dialog paySheet() {
        // This scans every dialog shown so far; only one still showing and holding the payment
        // channels counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.pay_weipay) != null) {
                return dialog;
            }
        }
        // It returns null when there is no such sheet, so waitFor keeps polling until one opens.
        return null;
    }

    @Test
    public void nearbyGoodsAreOrderedAndTheOrderStaysUnpaid() {
        Activity order = openConfirmOrder();
        order.findViewById(R.id.bt_order_pay).performClick();
        waitFor(() -> paySheet() != null);
        paySheet().findViewById(R.id.pay_weipay).performClick();
        waitFor(() -> server.state().records("payOrder").size() == 1);
        JsonObject pay = server.state().records("payOrder").get(0);
        JsonObject saved = server.state().records("ykjServiceStationOfflineOrder").get(0);
        // The payment record's bizId is the saved order's id, which ties the two records together.
        assertEquals(saved.get("id").getAsString(), pay.get("bizId").getAsString());
        // compareTo ignores scale, so 99 matches a stored 99.00, which equals() would not.
        assertEquals(0, new BigDecimal("99").compareTo(saved.get("payMoney").getAsBigDecimal()));
        // Both records keep state 0, since nothing in this test completes the payment.
        assertEquals(0, pay.get("state").getAsInt());
        assertEquals(0, saved.get("orderState").getAsInt());
    }

    @Test
    public void lessThanOneItemIsRefused() {
        Activity order = openConfirmOrder();
        order.findViewById(R.id.tv_cart_sub).performClick();
        waitFor(() -> "至少购买一件哦".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 1, so the refusal did not lower it.
        assertEquals("1", ((TextView) order.findViewById(R.id.tv_cart_number)).getText().toString());
        // The refusal happens on the page alone, so no order reaches the server.
        assertTrue(server.state().records("ykjServiceStationOfflineOrder").isEmpty());
    }
}
