/*
 * Robolectric tests of the daily sign-in, run from two screens against ServerRule's server. The
 * @Before step logs in and keeps the demo user's id. Each test opens a page and then calls signOn.
 * signOn taps the sign-in button and waits until that user's points on the server rise by exactly
 * 10 and a shown dialog carries both reward texts. The points-wall test first checks that the
 * exchange task passes its url on to the page it opens. The older-page test first checks that the
 * article row is hidden.
 */
package com.selvanor.youkuang.ui.activitys.reward;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.accessControl.Keys;
import com.selvanor.youkuang.ui.activitys.home.fragment.SignInFragment;
import com.selvanor.youkuang.ui.activitys.message.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in: pre-sign, the reward ad, finish; the server credits the slot's points. The points wall's tasks. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * JUnit builds a new test instance for each test method, and with it a new ServerRule.
     */
    @Rule
    public ServerRule server = new ServerRule();
    private String uid;

    @Before
    public void logIn() {
        Session.logIn(server);
        // signOn reads this user's points, so the id is fetched once here, after logging in.
        uid = server.state().demoUserId();
    }

    private void signOn(FragmentActivity page) {
        // The baseline is read before the click so the wait can compare against the exact earlier
        // balance: 120 before means the wait ends at 130.
        long before = server.state().points(uid).longValue();
        page.findViewById(R.id.bt_sign_in).performClick();
        // The server credit is awaited first, so the dialog check below runs after the sign-in has
        // reached the server.
        waitFor(() -> server.state().points(uid).longValue() == before + 10);
        // Both texts must be found inside the same showing dialog's views, so a stale dialog that
        // shows only one of them does not count.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && Session.texts(d.getWindow().getDecorView()).contains("恭喜您获得") && Session.texts(d.getWindow().getDecorView()).contains("10积分")));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp") // the whole points wall on screen
    public void pointsWallSignInThroughTheAdCreditsPoints() {
        FragmentActivity wall = Session.open(RewardMainFragment.class, null);
        // The button exists only once the fragment's view has been inflated, so every later lookup
        // on the wall waits for it.
        waitFor(() -> wall.findViewById(R.id.bt_sign_in) != null);
        // the panel's tasks are open: 去兑换 opens the url its item names
        TextView exchange = Keys.withText(wall.getWindow().getDecorView(), "去兑换");
        assertTrue(exchange.isEnabled());
        exchange.performClick();
        // The url the exchange item names arrives as the base.webview.key_url argument of the page
        // the click starts.
        assertEquals("https://server.app.example:7443/#/extra/exchangeCash", Keys.nextArgs(wall).getString("base.webview.key_url"));
        signOn(wall);
    }

    @Test
    public void olderSignInPageSignsInThroughTheAd() {
        FragmentActivity page = Session.open(SignInFragment.class, null);
        waitFor(() -> Session.screen(page).contains("今日签到可得") && Session.screen(page).contains("新人任务"));
        assertFalse(page.findViewById(R.id.bt_task_read).isShown()); // no article to read: its row is hidden whole
        signOn(page);
    }
}
