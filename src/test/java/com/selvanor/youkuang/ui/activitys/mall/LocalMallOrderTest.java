/*
 * Drives the local-mall order screens under Robolectric through the MallScreens helpers: building
 * fragment pages, tapping views, finding views by their text, reading the latest dialog and
 * following started activities. Each test logs in through MallScreens in @Before and reads orders
 * and pay records from the ServerRule state. The w400dp-h2400dp qualifier gives these long pages a
 * tall window.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.dialog;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.find;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.tap;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.model.bo.AgentGoods;
import com.selvanor.youkuang.ui.activitys.mall.localMall.FragmentCoupon;
import com.selvanor.youkuang.ui.activitys.mall.localMall.FragmentGoodsDetails;
import com.selvanor.youkuang.ui.activitys.mall.localMall.order.ActivityOrderInfo;
import com.selvanor.youkuang.ui.activitys.mall.localMall.order.FragmentOrderInfo;
import com.selvanor.youkuang.ui.activitys.mall.localMall.order.FragmentOrderMain;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The native local-mall order chain: confirm, pick-up point, coupon, order, pay; order list and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LocalMallOrderTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        MallScreens.logIn(server);
    }

    /** The goods page's spec sheet with two of the eggs chosen opens the confirm page. */
    private Activity confirmTwoEggs() {
        Bundle args = new Bundle();
        // The goods page gets product 29102 as the server stores it, converted into
        // AgentGoods.Goods.
        AgentGoods.Goods eggs = new Gson().fromJson(server.state().record("XMallProduct", "29102"), AgentGoods.Goods.class);
        args.putSerializable("goodsInfo", eggs);
        Activity goods = MallScreens.page(FragmentGoodsDetails.class, args);
        tap(goods.findViewById(R.id.bt_mall_buy));
        // One tap on tv_cart_add makes two, the quantity behind the confirm page's 79.80 total.
        tap(dialog().findViewById(R.id.tv_cart_add));
        tap(dialog().findViewById(R.id.bt_mall_order));
        // Returns the confirm activity that the goods page started.
        return MallScreens.follow(goods);
    }

    @Test
    public void confirmPageTakesAPickUpPointAndACoupon() {
        Activity confirm = confirmTwoEggs();
        // 79.80 for two eggs before any coupon; the default pick-up point is shown first.
        waitForText(confirm, "￥79.80");
        waitForText(confirm, "解放碑自提点");
        tap(confirm.findViewById(R.id.tv_pick_shop_select));
        // Distances appear once the pick-up point list is open.
        waitForText(confirm, "距离50");
        tap(find(confirm.getWindow().getDecorView(), "幸福里小区自提点"));
        waitForText(confirm, "幸福里小区东大门物业中心");
        waitForText(confirm, "有1张可用");
        tap(find(confirm.getWindow().getDecorView(), "优惠券"));
        // The coupon dialog takes the one usable coupon and closes on btnSure; 79.80 drops to
        // 69.80, so the coupon is worth 10.00.
        tap(find(dialog(), "选择"));
        tap(dialog().findViewById(R.id.btnSure));
        waitForText(confirm, "￥69.80");
    }

    @Test
    public void aCouponListThatCannotLoadSaysSo() {
        // Set before the page is built, so its coupon request goes to this address and fails with
        // the network error toast.
        System.setProperty("youkuang.server", "http://127.0.0.1:1"); // nothing listens there
        Bundle args = new Bundle();
        args.putString("productDataList", "[]");
        MallScreens.page(FragmentCoupon.class, args);
        ServerRule.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void placedOrderPaidByWeChatStaysUnpaid() {
        Activity confirm = confirmTwoEggs();
        waitForText(confirm, "解放碑自提点");
        tap(confirm.findViewById(R.id.bt_order_pay));
        // Two orders whose ids start with 297 are already in the state, so a third record is the
        // new one, picked out by its id.
        ServerRule.waitFor(() -> server.state().records("XMallOrder").size() == 3);
        JsonObject order = server.state().records("XMallOrder").stream()
                .filter(o -> !o.get("id").getAsString().startsWith("297")).findFirst().get();
        // The new order has the default pick-up point 29201, the full 79.80 and no coupon
        // discount.
        assertEquals("29201", order.get("officeAddressId").getAsString());
        assertEquals("79.80", order.get("payMoney").getAsString());
        assertEquals("0.00", order.get("couponConvertMoney").getAsString());
        ServerRule.waitFor(() -> dialog().findViewById(R.id.pay_weipay) != null);
        tap(dialog().findViewById(R.id.pay_weipay));
        // Choosing WeChat creates a pay record on the server, but the app stops at the
        // not-installed toast and the order keeps state 0.
        ServerRule.waitFor(() -> !server.state().records("payOrder").isEmpty());
        ServerRule.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.state().record("XMallOrder", order.get("id").getAsString()).get("orderState").getAsInt());
    }

    @Test
    public void unpaidOrderIsListedOpenedClosedAndDeleted() {
        Activity orders = MallScreens.page(FragmentOrderMain.class, null);
        // The unpaid order 29701 is listed at 39.90.
        waitForText(orders, "实际支付:￥39.90");
        tap(find(orders.getWindow().getDecorView(), "待付款"));
        tap(find(orders.getWindow().getDecorView(), "土鸡蛋30枚"));
        waitForText(orders, "取消订单");
        tap(find(orders.getWindow().getDecorView(), "取消订单"));
        // Cancelling sets the order's state to 99; deleting it from the detail page then removes
        // the record, so record returns null.
        ServerRule.waitFor(() -> server.state().record("XMallOrder", "29701").get("orderState").getAsInt() == 99);
        ServerRule.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        Bundle args = new Bundle();
        args.putString("orderId", "29701");
        Activity detail = MallScreens.page(FragmentOrderInfo.class, args);
        waitForText(detail, "删除订单");
        tap(find(detail.getWindow().getDecorView(), "删除订单"));
        ServerRule.waitFor(() -> server.state().record("XMallOrder", "29701") == null);
    }

    @Test
    public void orderFromItsQrSerialNumberIsHandedOver() {
        // Opens the detail screen as a QR scan does, with only the serial number; handing the
        // order over sets order 29702 to state 30.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderInfo.class).putExtra("serialNo", "YK297020002");
        Activity detail = Robolectric.buildActivity(ActivityOrderInfo.class, scanned).setup().get();
        waitForText(detail, "YK297020002");
        tap(find(detail.getWindow().getDecorView(), "核销订单"));
        ServerRule.waitFor(() -> server.state().record("XMallOrder", "29702").get("orderState").getAsInt() == 30);
    }

    @Test
    public void leavingThePickUpPickerWithoutChoosingKeepsThePoint() {
        Activity confirm = confirmTwoEggs();
        waitForText(confirm, "解放碑自提点");
        tap(confirm.findViewById(R.id.tv_pick_shop_select));
        waitForText(confirm, "距离50");
        // Backing out of the picker without a choice; idling the main looper runs the pending
        // work, after which the first point is still shown.
        confirm.onBackPressed();
        ShadowLooper.idleMainLooper();
        waitForText(confirm, "解放碑自提点");
    }
}
