/*
 * Robolectric tests of the gas-station list against ServerRule's server. Each test logs in and
 * builds TuanYouMainAct from a plain intent, and the list loads around the page's default
 * position. One test filters the list through the fragment's refresh callback. It then climbs from
 * a station's text up to its ListView row, clicks that row, and checks the detail page's url names
 * the station. The other test installs a single map-app package and checks that tapping a distance
 * opens that package.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.home.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.ui.activitys.home.Pages;
import com.selvanor.youkuang.ui.activitys.home.fragment.TuanYouMainFragment;
import com.selvanor.youkuang.ui.activitys.tuanyou.vo.SearchDataVo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Gas stations (the home column with jumpType 16 starts TuanYouMainAct). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TuanYouMainActTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        Pages.logIn(server);
    }

    @Test
    public void stationsNearTheDefaultPositionAreFilteredAndOpenTheirPage() {
        TuanYouMainAct act = Robolectric.buildActivity(TuanYouMainAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TuanYouMainAct.class)).setup().get();
        // No located position: the page's default one (106.54, 29.59) is used.
        waitFor(() -> find(act, "中石化解放碑加油站") != null && find(act, "中石油大坪加油站") != null);
        // the server's distance is in metres, as the list reads it
        assertNotNull(find(act, "5.11KM"));

        // The station list lives in the fragment the activity hosts in R.id.content.
        TuanYouMainFragment page = (TuanYouMainFragment) act.getSupportFragmentManager().findFragmentById(R.id.content);
        // The filter is applied by calling the fragment's callback directly with a SearchDataVo,
        // so no filter control is tapped.
        page.onRefreshListCallBack(new SearchDataVo("2", "中国石油", 3));
        waitFor(() -> find(act, "中石化解放碑加油站") == null && find(act, "中石油大坪加油站") != null);

        View row = find(act, "中石油大坪加油站");
        // The station name sits nested inside its row, so the loop climbs parents until it reaches
        // the view whose parent is the ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still returns it.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent station = shadowOf(act).getNextStartedActivity();
        assertEquals(TuanYouDetailAct.class.getName(), station.getComponent().getClassName());
        // The url is passed as the failure message, so a wrong gasId shows the whole url.
        assertTrue(station.getStringExtra("url"), station.getStringExtra("url").endsWith("&gasId=35002"));
    }

    @Test
    public void navigationOpensBaiduMapWhenItIsTheOnlyMapApp() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering the package with the shadow package manager makes the app see it as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        TuanYouMainAct act = Robolectric.buildActivity(TuanYouMainAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TuanYouMainAct.class)).setup().get();
        waitFor(() -> find(act, "5.11KM") != null);
        find(act, "5.11KM").performClick();
        // The intent names that package explicitly, because it is the only map app present.
        assertEquals("com.baidu.BaiduMap", shadowOf(act).getNextStartedActivity().getPackage());
    }
}
