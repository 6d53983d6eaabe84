/*
 * Checks the local mall tab as the logged-in demo user sees it: its recommended goods and price,
 * the cart count on its badge, and a category entry that opens a page listing only that category's
 * goods. Each test logs in first and then opens the tab through the XPage container. Every check
 * waits for the expected text, because the goods arrive from ServerRule after the screen is built.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.tapText;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.texts;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.waitForText;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.home.fragment.HomeMallFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local mall tab and its goods lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LocalMallTest {
    /**
     * A new ServerRule for each test, whose state the login in logIn reads.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        MallScreens.logIn(server);
    }

    @Test
    public void mallTabShowsCategoriesRecommendedGoodsAndCartCount() {
        Activity activity = MallScreens.page(HomeMallFragment.class, null);
        waitForText(activity, "土鸡蛋30枚");
        waitForText(activity, "￥69.0");
        // The milk turns up only on the 生鲜 page opened below, so its absence here shows the tab
        // lists its recommended goods and not every goods item.
        assertFalse(texts(activity).contains("纯牛奶250ml×12盒"));
        // mBadge is read by reflection from the fragment on top of the container; the badge's
        // count may arrive after the goods, so the next line waits for "2".
        Object badge = MallScreens.field(MallScreens.fragment(activity), "mBadge");
        ServerRule.waitFor(() -> "2".contentEquals(((TextView) badge).getText()));

        // the mall tab's own columns are its goods categories (the home page's are its jobs)
        assertFalse(texts(activity).contains("任务大厅"));
        // tapText waits for the label and clicks it, or its nearest ancestor with a click
        // listener, then idles the main looper so the started intent is recorded for follow.
        tapText(activity.getWindow().getDecorView(), "生鲜");
        Activity category = MallScreens.follow(activity);
        waitForText(category, "纯牛奶250ml×12盒");
        // The rice does not belong to 生鲜, so its absence shows the category page filters its list.
        assertFalse(texts(category).contains("有机大米5kg"));
    }
}
