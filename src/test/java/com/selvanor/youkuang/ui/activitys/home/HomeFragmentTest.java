/*
 * Tests the home fragment, hosted through Pages, with the user signed in and location permissions
 * granted, on a tall screen so that every section is laid out. Each test first waits for texts
 * from two parts of the page. It then checks the content loaded from the server, what a column tap
 * starts, or that a location fix reaches the user's server record. The location test gets hold of
 * the fragment's pending LocationTool by walking the main looper's message queue with reflection,
 * because the test has no reference to it.
 */
package com.selvanor.youkuang.ui.activitys.home;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.home.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.misavan.sdk.map.LocationTool;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.home.fragment.HomeFragment;
import com.selvanor.youkuang.ui.activitys.tuanyou.TuanYouMainAct;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The home tab (HomeFragment) against the stand-in server, on a tall screen so every section is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        Pages.logIn(server);
        // Granted before the fragment opens; the location test relies on a location request
        // already being queued.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private Activity openHome() {
        Activity home = Pages.open(HomeFragment.class, null);
        // Two texts from different parts of the page must both show before a test goes on.
        waitFor(() -> find(home, "任务大厅") != null && find(home, "去缴费") != null);
        return home;
    }

    private static void showColumn(Activity home, int position) {
        RecyclerView columns = home.findViewById(R.id.recyclerView_columns);
        // RecyclerView only creates rows near the visible range. Scrolling and then waiting for a
        // view holder makes the column's views exist before they are searched by text.
        columns.scrollToPosition(position);
        waitFor(() -> columns.findViewHolderForAdapterPosition(position) != null);
    }

    @Test
    public void theBannerColumnsNoticesAndSectionTabsComeFromTheServer() {
        Activity home = openHome();
        // The banner's first child is its ViewPager, and an adapter count of 1 means one banner
        // item.
        assertEquals(1, ((ViewPager) Pages.find(home, Banner.class).getChildAt(0)).getAdapter().getCount());
        // Five columns are expected.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recyclerView_columns)).getAdapter().getItemCount());
        waitFor(() -> find(home, "用户138****8000签到获得30积分") != null);
        ((View) find(home, "购物").getParent()).performClick();
        // Section tabs take the click on the parent of their label, not on the label itself.
        waitFor(() -> find(home, "去逛逛") != null);
        // local deals, priced in fen
        home.findViewById(R.id.lin_tab4).performClick();
        waitFor(() -> find(home, "双人火锅套餐") != null);
        assertTrue(find(home, "￥128") != null);
    }

    @Test
    public void aColumnOpensItsTargetByJumpType() {
        Activity home = openHome();
        showColumn(home, 4);
        ((View) find(home, "加油").getParent()).performClick();
        // Column 4's jump type opens the fuel screen as a native activity.
        assertEquals(TuanYouMainAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        showColumn(home, 3);
        ((View) find(home, "生活缴费").getParent()).performClick();
        // Column 3 opens a web page instead; its URL sits in the xpage.args bundle under
        // base.webview.key_url.
        Intent web = shadowOf(home).getNextStartedActivity();
        String url = web.getBundleExtra("xpage.args").getString("base.webview.key_url");
        // Only the prefix is checked, up to the token parameter; the token value itself is not
        // compared.
        assertTrue(url, url.startsWith("https://server.home-mall.example:7443/#/extra/livePayment?province=&token="));
    }

    /** The location request HomeFragment started: its 12 s time-out is queued on the main looper. */
    private static LocationTool pendingLocation() throws Exception {
        // Reads MessageQueue's private mMessages head and each Message's private next link by
        // reflection. The first message whose callback is a LocationTool is the one the time-out
        // posted.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
            if (m.getCallback() instanceof LocationTool) {
                return (LocationTool) m.getCallback();
            }
        }
        // No queued LocationTool means the fragment never started a location request.
        throw new AssertionError("no location request");
    }

    @Test
    public void theLocatedPositionIsReportedToTheServer() throws Exception {
        openHome();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.657);
        fix.setLongitude(104.066);
        fix.setProvince("四川省");
        fix.setCity("成都市");
        fix.setDistrict("锦江区");
        // The hand-built fix goes straight to the tool's listener, as if the location client had
        // delivered it.
        pendingLocation().onLocationChanged(fix);
        String id = server.state().demoUserId();
        // The city arriving in the user's record shows the report finished; the area and longitude
        // are read after that.
        waitFor(() -> "成都市".equals(field(server.state().user(id), "cityName")));
        assertEquals("锦江区", field(server.state().user(id), "areaName"));
        // getAsString also reads a JSON number, so the check passes whether 104.066 was stored as
        // a number or as text.
        assertEquals("104.066", field(server.state().user(id), "lng"));
    }

    private static String field(JsonObject record, String name) {
        // Returns null for a missing key, so the wait above keeps polling instead of throwing
        // before the report arrives.
        return record.has(name) ? record.get(name).getAsString() : null;
    }
}
