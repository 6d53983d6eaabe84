/*
 * Hosts a search page with a text box above four category tabs. Each tab is backed by its own
 * child page, which gets its category id, its name and the starting search term as arguments. The
 * starting term comes from the "name" argument and is shown in the box once the views exist. A
 * keyboard search, a tap on the search text, or selecting any tab posts the current term on the
 * EventBus as a search event. Results therefore follow the last submitted term, not what is still
 * being typed.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.ui.views.LastInputEditText;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;

import org.greenrobot.eventbus.EventBus;

@Page(anim = CoreAnim.slide)
public class MTLocalSearchFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.memberTab)
    TabLayout newMemberTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.etSearch)
    LastInputEditText etSearch;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    FragmentAdapter<Fragment> fragmentAdapter;

    IProgressLoader progressLoader;

    AMapLocationCache locationCache = new AMapLocationCache();
    LocationInfo locationInfo;

    /**
     * Names and ids are paired by index, so both arrays need the same length; the tab loop walks
     * the names array.
     */
    String[] categorieNames = new String[]{"餐饮美食", "休闲娱乐", "亲子乐园", "丽人"};
    String[] categorieIds = new String[]{"226", "3", "389", "2"};

    /**
     * Holds the last submitted term. It starts as the "name" argument and changes only on a
     * keyboard search or a tap on the search text.
     */
    String searchName = "";

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mt_locak_search;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        locationInfo = locationCache.getLocationInfo(getContext());
        // Arguments must be set; a missing "name" key gives an empty term.
        searchName = getArguments().getString("name", "");
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // The child fragment manager ties the tab pages to this page's lifecycle.
        fragmentAdapter = new FragmentAdapter<Fragment>(getChildFragmentManager());

        for (int i = 0; i < categorieNames.length; i++) {
            newMemberTab.addTab(newMemberTab.newTab().setText(categorieNames[i]));
            FragmentMTLocalShopHome fragmentMTLocalShopHome = new FragmentMTLocalShopHome();
            Bundle bundle = new Bundle();
            bundle.putString("id", categorieIds[i]);
            bundle.putString("name", categorieNames[i]);
            // Every page gets the same starting term; later terms reach the pages only through
            // events.
            bundle.putString("searchName", searchName);
            fragmentMTLocalShopHome.setArguments(bundle);
            fragmentAdapter.addFragment(fragmentMTLocalShopHome, categorieNames[i]);
        }
        newMemberTab.addOnTabSelectedListener(this);
        viewPager.setAdapter(fragmentAdapter);
        // Linking the pager keeps swipes and tab taps in step.
        newMemberTab.setupWithViewPager(viewPager);
    }

    @Override
    protected void buildConvertData() {
        etSearch.setText(searchName);
    }

    @Override
    protected void buildListeners() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        searchName = etSearch.getText().toString().trim();
                        // Posts even when the trimmed term is empty.
                        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_ENTRANCE_Search, searchName));
                        break;
                    }
                    default:
                        // Other editor actions return false, so the text box handles them as
                        // usual.
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Re-posts the stored term rather than the box text, so edits not yet submitted are not
        // sent.
        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_ENTRANCE_Search, searchName));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.imgBack, R.id.etSearch, R.id.imgDelete, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack: {
                popToBack();
                break;
            }
            case R.id.imgDelete: {
                // Clearing the box leaves searchName and the pages unchanged until the next
                // submit.
                etSearch.setText("");
                break;
            }
            case R.id.tvSearch: {
                searchName = etSearch.getText().toString().trim();
                EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_ENTRANCE_Search, searchName));
                break;
            }
        }
    }
}
