/*
 * Walks the rebate mall: its home menu opens a platform mall, and each of the three platform malls
 * lists only its own goods and opens their detail screens. The JD detail's coupon exchange is
 * checked against the balance the server keeps afterwards. Collecting a goods item must make it
 * show in the collection screen, and detail screens opened with only a goods id must load the
 * goods themselves. All screens are built straight from intents after the demo user's login.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.find;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.follow;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.tap;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.texts;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.mall.activity.MallSelectedAct;
import com.selvanor.youkuang.ui.activitys.mall.jd.MallJdAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.MallPddAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.MallTaobaoAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rebate mall home, the three platform malls and their goods details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RebateMallTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        MallScreens.logIn(server);
    }

    /**
     * Builds an activity with no extras, which is enough for the mall screens started this way.
     */
    private static Activity start(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void rebateMallHomeShowsMenuAndGoods() {
        Activity home = start(MallSelectedAct.class);
        waitForText(home, "京东自营 电饭煲");
        // the rebate mall's own menu: an entry opens its platform's mall
        tap(find(home.getWindow().getDecorView(), "京东商城"));
        // follow fails unless the tap started MallJdAct.
        follow(home, MallJdAct.class);
    }

    @Test
    public void jdMallListsJdGoodsAndOpensTheirDetail() {
        Activity mall = start(MallJdAct.class);
        waitForText(mall, "京东自营 电饭煲");
        // texts joins the visible TextViews in view-tree order, one per line, so this checks the
        // three tabs are adjacent and in this order.
        assertTrue(texts(mall).contains("精选\n厨具\n家居\n")); // the tabs: the mall's own, then its categories
        assertFalse(texts(mall).contains("拼多多 抽纸24包"));
        tap(find(mall.getWindow().getDecorView(), "京东自营 电饭煲"));
        Activity detail = follow(mall, GoodsDetailAct.class);
        waitForText(detail, "京东自营旗舰店");
        waitForText(detail, "2025.01.01-2035.12.31");
        // the demo user's 宅惠卡 (50.00) buys the goods' 10 yuan coupon plus its 2.5 commission
        waitForText(detail, "兑换12.5元(宅惠卡余额50.00元)");
        // Tapping the coupon row opens a dialog; the button is then taken from the dialog shown
        // last, not from the detail's own views.
        tap(detail.findViewById(R.id.linCoupons));
        tap(MallScreens.dialog().findViewById(R.id.bt_up_vip));
        waitForText(detail, "已兑换立即查看");
        // The balance after the exchange is 50 - 12.5 = 37.5; stripTrailingZeros drops the stored
        // scale, so for example 37.50 still prints as "37.5".
        assertEquals("37.5", server.state().user("10001").get("equityBalance").getAsBigDecimal().stripTrailingZeros().toPlainString());
    }

    @Test
    public void taobaoMallListsTaobaoGoodsAndOpensTheirDetail() {
        Activity mall = start(MallTaobaoAct.class);
        waitForText(mall, "淘宝 保温杯");
        assertFalse(texts(mall).contains("京东自营 电饭煲"));
        tap(find(mall.getWindow().getDecorView(), "淘宝 保温杯"));
        Activity detail = follow(mall, TaobaoDetailAct.class);
        waitForText(detail, "生活家居旗舰店");
    }

    @Test
    public void pddMallListsPddGoodsAndOpensTheirDetail() {
        Activity mall = start(MallPddAct.class);
        waitForText(mall, "拼多多 抽纸24包");
        assertFalse(texts(mall).contains("淘宝 保温杯"));
        tap(find(mall.getWindow().getDecorView(), "拼多多 抽纸24包"));
        Activity detail = follow(mall, PddDetailAct.class);
        waitForText(detail, "拼多多 抽纸24包");
    }

    @Test
    public void collectedGoodsAreInMyCollection() {
        Activity mall = start(MallJdAct.class);
        waitForText(mall, "京东自营 电饭煲");
        tap(find(mall.getWindow().getDecorView(), "京东自营 电饭煲"));
        Activity detail = follow(mall, GoodsDetailAct.class);
        waitForText(detail, "京东自营旗舰店"); // the goods' detail has come
        // 收藏 is tapped only once the detail has loaded, since the collect request needs the goods.
        tap(find(detail.getWindow().getDecorView(), "收藏"));
        waitForText(detail, "已收藏");
        // The collection screen is built only after 已收藏 shows, so it reads a list that already
        // holds the goods.
        Activity collection = start(MyGoodsCollectionAct.class);
        waitForText(collection, "京东自营 电饭煲");
    }

    @Test
    public void detailsOpenedByTheGoodsIdAloneLoadTheGoods() {
        // Only the goods id is passed, so the detail screen has to load the goods from the server
        // by that id.
        Intent jdById = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailAct.class).putExtra("gId", "G1001");
        Activity jd = Robolectric.buildActivity(GoodsDetailAct.class, jdById).setup().get();
        waitForText(jd, "京东自营旗舰店");
        // The detail's search button must start MallSearchAct; follow fails otherwise.
        tap(jd.findViewById(R.id.tvSearch));
        follow(jd, MallSearchAct.class);

        Intent pddById = new Intent(RuntimeEnvironment.getApplication(), PddDetailAct.class).putExtra("gId", "G1003");
        Activity pdd = Robolectric.buildActivity(PddDetailAct.class, pddById).setup().get();
        // The PDD goods G1003 shows the same 12.5 exchange against the 50.00 balance.
        waitForText(pdd, "兑换12.5元(宅惠卡余额50.00元)");
    }
}
