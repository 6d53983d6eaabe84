/*
 * Builds the JD mall screen: a tab strip over a ViewPager whose pages come from a category
 * request. The request is sent from buildConvertView. When it succeeds, TITLES and fragments are
 * filled in the same order, a fixed "精选" page first and then one MallJdFragment per category, and
 * only then is the adapter attached. If the request fails, no adapter is set and a toast shows the
 * message. A search bar opens the search-history screen, and the back area finishes the host
 * activity.
 */
package com.selvanor.youkuang.ui.activitys.mall.jd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.ui.activitys.mall.MallSearchHisAct;
import com.selvanor.youkuang.utils.CimUtils;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.widget.tabStrlpLibrary.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东商城
 */

public class JdFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout relayBack;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    private MyPagerAdapter adapter;
    /**
     * Created only when the category request succeeds; the adapter reads it, so the adapter is
     * never attached before it exists.
     */
    private List<String> TITLES;
    private LinearLayout linSearch;
    private GoodsBill goodsBill;
    /**
     * Keeps the same indexes as TITLES: entry 0 is the select page, and entry i is the category
     * behind TITLES entry i.
     */
    private List<Fragment> fragments;

    @Override
    protected int loadLayResId() {
        return R.layout.act_fragment_jd;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        relayBack = (RelativeLayout) view.findViewById(R.id.relayBack);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        linSearch = (LinearLayout) view.findViewById(R.id.linSearch);

        tabs.setTextColorResource(R.color.white);
        tabs.setTextSelectColorResource(R.color.white);
        tabs.setIndicatorColorResource(R.color.white);
        // A colour of 0 is fully transparent in ARGB, so no dividers show between tabs.
        tabs.setDividerColor(0);
        // Sizes are given in dp and converted to pixels here; for example, 15 dp at density 2.0
        // gives 30 px.
        tabs.setTabPaddingLeftRight(CimUtils.dip2px(getApplicationContext(), 15));
        tabs.setIndicatorHeight(CimUtils.dip2px(getApplicationContext(), 2));
        tabs.setIndicatorPadding(CimUtils.dip2px(getApplicationContext(), 16));

        goodsBill = new GoodsBill();
        fragments = new ArrayList<>();
        goodsBill.queryGoodsCategoryList(getApplicationContext(), 1, 1, "", new ActionCallbackListener<List<CategoryBean.CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryBean.CategoryInfo> data) {
                TITLES = new ArrayList<>();
                TITLES.add("精选");
                fragments.add(new JdSelectFragment());
                // Page 0 is the fixed select page, so each category ends up one index after its
                // place in data.
                for (CategoryBean.CategoryInfo vo : data) {
                    TITLES.add(vo.getName());
                    MallJdFragment mallFragment = MallJdFragment.getFragment(vo);
                    fragments.add(mallFragment);
                }
                // The child fragment manager is used because the pages live inside this fragment
                // rather than in the activity.
                adapter = new MyPagerAdapter(getChildFragmentManager());

                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
                // false jumps to the first tab with no animation.
                pager.setCurrentItem(0, false);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void buildListeners() {
        linSearch.setOnClickListener(this);
        relayBack.setOnClickListener(this);
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.linSearch:
                intent = new Intent();
                // source 1 is passed to the search-history screen.
                intent.putExtra("source", 1);
                startActivity(MallSearchHisAct.class, intent);
                break;
            case R.id.relayBack:
                // Finishes the whole host activity, not just this fragment.
                getFragmentActivity().finish();
                break;
        }
    }

    /**
     * Serves the pre-built page fragments: getItem returns the same instances built in the
     * category callback, and getCount comes from TITLES.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        @Override
        public int getCount() {
            return TITLES.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
