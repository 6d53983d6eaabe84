/*
 * Robolectric tests of the shop pages against ServerRule's server, on a tall 2000dp screen. The
 * @Before step logs in and grants both location permissions. One test opens a shop's detail by its
 * shopId. The others open the local-deals main page and steer it with two helpers. pickCity opens
 * the city picker from the top page, picks a city by row or by typed name, and waits for the
 * picker to close. locate saves a position, so the deal lists load without a city pick. The tests
 * then check which deals the first tab lists after a change of city, region, price or search.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import static com.selvanor.youkuang.ServerRule.waitFor;
import static com.selvanor.youkuang.ui.activitys.home.Pages.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ServerRule;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.ui.activitys.home.Pages;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Alliance shops and the local (Meituan) deals: by city and category, search, deal detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LocalShopsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        Pages.logIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void anAllianceShopShowsItsDetail() {
        Bundle args = new Bundle();
        // The page reads the shop id as a string argument.
        args.putString("shopId", "29402");
        Activity shop = Pages.open(FragmentShopInfo.class, args);
        // The shop's name appearing shows that the detail has arrived; the other two fields are
        // read only after that.
        waitFor(() -> find(shop, "解放碑生活超市") != null);
        assertEquals("营业时间：09:00-21:00", ((TextView) shop.findViewById(R.id.tv_shop_job_time)).getText().toString());
        assertEquals("1200积分", ((TextView) shop.findViewById(R.id.tv_shop_jifen)).getText().toString());
    }

    /** Picks a city in the city picker: a row of it, or (row -1) a typed name. */
    private static void pickCity(Activity main, int row, String typed) {
        // the city the user sees, in its row
        ((View) main.findViewById(R.id.tv_select_city).getParent()).performClick();
        // The picker is a child of the top fragment, so it is looked up in that fragment's child
        // manager under the CityPicker tag.
        Fragment page = Pages.top(main);
        waitFor(() -> page.getChildFragmentManager().findFragmentByTag("CityPicker") != null);
        DialogFragment picker = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("CityPicker");
        // The picker's layout is walked by position. Child 0 is the search bar, with the EditText
        // at index 1 and the search button at index 2. Child 1 is the city list.
        ViewGroup root = (ViewGroup) picker.requireView();
        // A negative row means a name is typed and searched instead of a list row being clicked.
        if (row < 0) {
            ((EditText) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).setText(typed);
            ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        } else {
            ((ListView) root.getChildAt(1)).performItemClick(null, row, row);
        }
        // Callers go on only after the dialog has been removed, so the choice has been handed to
        // the page.
        waitFor(() -> page.getChildFragmentManager().findFragmentByTag("CityPicker") == null);
    }

    @Test
    public void localDealsComeByCityCategoryAndRegion() {
        Activity main = Pages.open(FragmentMTLocalShopMain.class, null);
        // No city has been picked yet, so the label still shows its placeholder.
        assertEquals("选择城市", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
        pickCity(main, -1, "成都");
        // A typed city the server does not serve gives only a toast, and the deals stay as they
        // were.
        waitFor(() -> "该城市暂未开通本地生活".equals(ShadowToast.getTextOfLatestToast()));
        // the first tab (美食, 226); the others are pages of their own categories
        View deals = Pages.top(main).getChildFragmentManager().getFragments().get(0).requireView();
        // The list follows the city: row 2 brings 烤鸭双人餐 and hides 双人火锅套餐, and row 1 below does the
        // reverse.
        pickCity(main, 2, null);
        waitFor(() -> find(deals, "烤鸭双人餐") != null);
        assertNull(find(deals, "双人火锅套餐"));

        pickCity(main, 1, null);
        // The chosen city's id is saved as the string "45"; waiting on it orders the checks after
        // the save.
        waitFor(() -> "45".equals(MMKVUtils.getString("cityId", "")));
        assertEquals("重庆", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
        waitFor(() -> find(deals, "双人火锅套餐") != null && find(deals, "小面单人餐") != null && find(deals, "烤鸭双人餐") == null);
        // Absent because only the first tab's category is listed in this view.
        assertNull(find(deals, "KTV欢唱3小时"));
        // Prices are shown with the ￥ sign before the amount.
        assertNotNull(find(deals, "￥128"));
        // 渝中区 > 大坪
        ((ListView) deals.findViewById(R.id.list_left)).performItemClick(null, 2, 2);
        ((ListView) deals.findViewById(R.id.list_right)).performItemClick(null, 1, 1);
        // After the region pick, a deal of that area appears and one from outside it leaves the
        // list.
        waitFor(() -> find(deals, "烤鱼三人餐") != null && find(deals, "双人火锅套餐") == null);
    }

    /** The deal lists load by themselves only once a position has been located (HomeFragment saves it). */
    private static void locate() {
        // Fills a position with a city and coordinates and saves it into the application's
        // location cache.
        LocationInfo located = new LocationInfo();
        located.setCity("重庆市");
        located.setLongitude(106.578);
        located.setLatitude(29.558);
        // This must run before Pages.open, because the lists load when the page opens.
        new AMapLocationCache().saveLocatInfo(RuntimeEnvironment.getApplication(), located);
    }

    @Test
    public void aPriceChosenInTheFilterNarrowsTheDeals() {
        locate();
        Activity main = Pages.open(FragmentMTLocalShopMain.class, null);
        View deals = Pages.top(main).getChildFragmentManager().getFragments().get(0).requireView();
        // No city is picked in this test, so these deals can only have come from the saved
        // position.
        waitFor(() -> find(deals, "双人火锅套餐") != null && find(deals, "小面单人餐") != null);
        find(deals, "筛选").performClick();
        waitFor(() -> find(deals, "50元以下") != null);
        // The option's text sits in a row, and that row's parent is the price ListView; the click
        // needs the row, its position and an id (0 here).
        View row = (View) find(deals, "50元以下").getParent();
        ListView prices = (ListView) row.getParent();
        prices.performItemClick(row, prices.getPositionForView(row), 0);
        waitFor(() -> find(deals, "双人火锅套餐") == null && find(deals, "小面单人餐") != null);
    }

    @Test
    public void aSearchedDealOpensItsDetail() {
        locate();
        Activity main = Pages.open(FragmentMTLocalShopMain.class, null);
        ((View) find(main, "搜索商家、团购").getParent()).performClick();
        // The search bar opens the history page first, and the query is typed there.
        waitFor(() -> Pages.top(main) instanceof MallSearchHisFragment);
        View history = Pages.top(main).requireView();
        ((EditText) history.findViewById(R.id.etSearch)).setText("小面");
        history.findViewById(R.id.tvSearch).performClick();
        // Searching replaces the history page with the results page, which shows only matching
        // deals.
        waitFor(() -> Pages.top(main) instanceof MTLocalSearchFragment && find(Pages.top(main).requireView(), "小面单人餐") != null);
        View results = Pages.top(main).requireView();
        assertNull(find(results, "双人火锅套餐"));

        Pages.clickRow(find(results, "小面单人餐"));
        waitFor(() -> Pages.top(main) instanceof FragmentMTShopInfo && find(Pages.top(main).requireView(), "重庆市渝中区解放碑") != null);
        Pages.top(main).requireView().findViewById(R.id.tv_buy).performClick();
        // Buying needs another app, which is not installed under Robolectric, so the page shows
        // its install prompt instead.
        waitFor(() -> "请先安装美团App".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRegionOfTheOldCityIsDroppedOnACitySwitch() {
        // There is no locate() call here, so the deals load only once a city is picked.
        Activity main = Pages.open(FragmentMTLocalShopMain.class, null);
        View deals = Pages.top(main).getChildFragmentManager().getFragments().get(0).requireView();
        pickCity(main, 1, null);
        waitFor(() -> find(deals, "双人火锅套餐") != null);
        // 渝中区 > 大坪, then 北京: 大坪 no longer applies
        ((ListView) deals.findViewById(R.id.list_left)).performItemClick(null, 2, 2);
        ((ListView) deals.findViewById(R.id.list_right)).performItemClick(null, 1, 1);
        waitFor(() -> find(deals, "烤鱼三人餐") != null && find(deals, "双人火锅套餐") == null);
        pickCity(main, 2, null);
        // The wait would time out if the old region stayed in the query for the new city.
        waitFor(() -> find(deals, "烤鸭双人餐") != null);
    }
}
