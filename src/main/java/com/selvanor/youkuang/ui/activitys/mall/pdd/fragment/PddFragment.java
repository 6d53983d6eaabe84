/*
 * Builds a tabbed pager of goods lists whose tabs come from a category query. buildConvertView
 * styles the tab strip and starts the query. On success it makes a fixed first tab backed by
 * PddSelectFragment, then one MallPddFragment per returned category, and only then attaches the
 * pager adapter and tab strip. TITLES and fragments are parallel lists that MyPagerAdapter reads
 * by position, so they must be filled in the same order and to the same length. The header's
 * search and back areas are wired in buildListeners.
 */
package com.selvanor.youkuang.ui.activitys.mall.pdd.fragment;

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

public class PddFragment extends BaseFragment implements View.OnClickListener {
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Tab titles, created only when the category query succeeds; entry i is the title for entry i
     * of fragments.
     */
    List<String> TITLES;
    List<Fragment> fragments;
    GoodsBill goodsBill;
    MyPagerAdapter adapter;
    private RelativeLayout relayBack;
    LinearLayout linSearch;

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        relayBack= (RelativeLayout) view.findViewById(R.id.relayBack);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        linSearch=(LinearLayout) view.findViewById(R.id.linSearch);
        tabs.setTextColorResource(R.color.white);
        tabs.setTextSelectColorResource(R.color.white);
        tabs.setIndicatorColorResource(R.color.white);
        // A divider color of 0 is fully transparent; the sizes below are given in dp and converted
        // to pixels.
        tabs.setDividerColor(0);
        tabs.setTabPaddingLeftRight(CimUtils.dip2px(getApplicationContext(), 15));
        tabs. setIndicatorHeight(CimUtils.dip2px(getApplicationContext(), 2));
        tabs.setIndicatorPadding(CimUtils.dip2px(getApplicationContext(), 16));
        goodsBill = new GoodsBill();
        fragments=new ArrayList<>();
        goodsBill.queryGoodsCategoryList(getApplicationContext(),3,1,"",
                new ActionCallbackListener<List<CategoryBean.CategoryInfo>>() {
                    @Override
                    public void onSuccess(List<CategoryBean.CategoryInfo> records) {
                        // The adapter is created only after both lists are complete, so the pager
                        // never sees a partial tab set; the first tab is then selected without
                        // animation.
                        TITLES=new ArrayList<>();
                        TITLES.add("精选");
                        fragments.add(new PddSelectFragment());
                        for (CategoryBean.CategoryInfo vo:records){
                            TITLES.add(vo.getName());
                            MallPddFragment fragment= MallPddFragment.getFragment(vo);
                            fragments.add(fragment);
                        }
                        adapter = new MyPagerAdapter(getChildFragmentManager());
                        pager.setAdapter(adapter);
                        tabs.setViewPager(pager);
                        pager.setCurrentItem(0, false);
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        // On failure no adapter is set, so the pager stays empty.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {
        linSearch.setOnClickListener(this);
        relayBack .setOnClickListener(this);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_fragment_pdd;
    }

    /**
     * Serves titles and pages by position from TITLES and fragments; the count comes from TITLES,
     * so it must match the size of fragments.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linSearch:
                Intent intent = new Intent();
                // Opens the search-history screen with a source extra of 3.
                intent.putExtra("source",3);
                startActivity(MallSearchHisAct.class, intent);
                break;
            case R.id.relayBack:
                // Back closes the whole hosting activity, not just this fragment.
                getFragmentActivity().finish();
                break;
        }
    }
}
