/*
 * Drives the mall search: typing a keyword and tapping search starts the results screen, which
 * must list the matching goods and no others. Reopening the search screen must then show the
 * keyword in its history. A second test opens the channel list with the extras its caller puts and
 * checks its title and that only that channel's goods are shown. Activities are built straight
 * from intents, so each intent carries exactly the extras the screens read.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.follow;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.tap;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.texts;
import static com.selvanor.youkuang.ui.activitys.mall.MallScreens.waitForText;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Searching the rebate malls (with the search history) and the channel lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MallSearchTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        MallScreens.logIn(server);
    }

    /**
     * Builds the search-history screen with its "source" extra; the same source, 2, is used for
     * the search and for the reopened screen that reads the history back.
     */
    private static Activity searchPage(int source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallSearchHisAct.class).putExtra("source", source);
        return Robolectric.buildActivity(MallSearchHisAct.class, intent).setup().get();
    }

    @Test
    public void searchFindsTheGoodsAndIsKeptInTheHistory() {
        Activity search = searchPage(2);
        ((EditText) search.findViewById(R.id.etSearch)).setText("保温杯");
        // tap idles the main looper after the click, so the results screen's intent has been
        // recorded when follow reads it.
        tap(search.findViewById(R.id.tvSearch));
        // follow fails unless the next started activity is MallSearchAct, and it builds that
        // activity from the very intent the search screen sent.
        Activity results = follow(search, MallSearchAct.class);
        waitForText(results, "淘宝 保温杯");
        assertFalse(texts(results).contains("拼多多 抽纸24包"));
        // A second, newly built search screen shows the keyword, so the history outlived the
        // screen that wrote it.
        waitForText(searchPage(2), "保温杯");
    }

    @Test
    public void hotGoodsChannelListsItsGoods() {
        // the extras the rebate mall home's "more hot goods" puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallChanelAct.class)
                .putExtra("title", "超级爆款").putExtra("channelId", "22").putExtra("source", 1);
        // The channel screen reads the title, channel id "22" and source from these extras.
        Activity channel = Robolectric.buildActivity(MallChanelAct.class, intent).setup().get();
        waitForText(channel, "超级爆款");
        waitForText(channel, "京东自营 电饭煲");
        // The Taobao cup is a search result in the other test, so its absence here shows the list
        // is limited to the channel's goods.
        assertFalse(texts(channel).contains("淘宝 保温杯"));
    }
}
