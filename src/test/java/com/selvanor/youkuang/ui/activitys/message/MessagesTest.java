/*
 * Checks the Messages tab and the two lists it leads to, with the demo user logged in through
 * Session. The tab must show the sign-in header with its points and energy, the points-message row
 * and a notice row, and its points row must open the points list page. A system notice must open a
 * web page whose URL carries the token and the notice id. Claiming a points message must add 100
 * points on the server and set the record behind the message to state 10. Pages are opened the
 * XPage way, and the screen's text is read as the visible texts joined with "|".
 */
package com.selvanor.youkuang.ui.activitys.message;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.home.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The Messages tab, the system notices and the points messages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        // Saves a token and caches the demo user, as a finished login would.
        Session.logIn(server);
    }

    @Test
    public void messageTabShowsSignHeaderCommissionAndNoticeRows() {
        FragmentActivity tab = Session.open(MessageFragment.class, null);
        waitFor(() -> Session.screen(tab).contains("系统消息"));
        // the first answer may come before the header is bound; pulling to refresh asks again
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> Session.screen(tab).contains("完成今日签到可获得"));
        String screen = Session.screen(tab);
        // The whole line must match, including both amounts.
        assertTrue(screen, screen.contains("完成今日签到可获得:100积分,4个能量值"));
        assertTrue(screen, screen.contains("积分消息"));
        // Either notice title is accepted.
        assertTrue(screen, screen.contains("签到积分规则调整") || screen.contains("欢迎使用"));
        Session.tap(tab, "积分消息");
        // The click starts the XPage container, so the page is told apart by the "xpage.page"
        // extra and not by the activity class.
        assertEquals(IntegralListFragment.class.getName(), shadowOf(tab).getNextStartedActivity().getStringExtra("xpage.page"));
    }

    @Test
    public void systemNoticeOpensItsDetailPage() {
        FragmentActivity list = Session.open(MessageListFragment.class, null);
        waitFor(() -> Session.screen(list).contains("查看详情"));
        Session.tap(list, "查看详情");
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The web page's address travels in the args bundle under "base.webview.key_url".
        String url = detail.getBundleExtra("xpage.args").getString("base.webview.key_url");
        // The URL must carry the session's token and the id of the tapped notice, 281.
        assertTrue(url, url.contains("/#/extra/sysMessage?token=") && url.contains("&id=281"));
    }

    @Test
    public void claimingAPointsMessageCreditsThePoints() {
        String uid = server.state().demoUserId();
        // The points are read before the claim, so the check below is relative to them.
        long before = server.state().points(uid).longValue();
        FragmentActivity list = Session.open(IntegralListFragment.class, null);
        waitFor(() -> Session.screen(list).contains("您有100个积分未领取"));
        Session.tap(list, "您有100个积分未领取");
        FragmentActivity info = Session.follow(list);
        assertTrue(Session.screen(info).contains("100个积分未领取"));
        info.findViewById(R.id.bt_sign_in).performClick();
        // Runs the main-looper tasks posted with up to a two-second delay, so the claim's delayed
        // work gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView claim = info.findViewById(R.id.bt_sign_in);
        // The button's text turning into 已领取 marks the claim as done.
        waitFor(() -> "已领取".equals(claim.getText().toString()));
        // For example, 1200 points before the claim must become 1300.
        assertEquals(before + 100, server.state().points(uid).longValue());
        // The server record "28201" in commonCommissionTemp must have state 10 after the claim.
        assertEquals(10, server.state().record("commonCommissionTemp", "28201").get("state").getAsInt());
    }
}
