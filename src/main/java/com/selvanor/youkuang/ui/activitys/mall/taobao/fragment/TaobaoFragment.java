/*
 * Hosts a row of tabs over a ViewPager, one tab per goods channel loaded from the server.
 * buildConvertView styles the tab strip and calls GoodsBill.queryGoodsChannel. On success it fills
 * TITLES and fragments in step, in reply order, choosing TaobaoSelectFragment, FavouriteFragment
 * or MallTaobaoFragment from each channel's name. Only after that does it create MyPagerAdapter
 * and bind the pager and tab strip, so the pager stays empty until the channel list arrives. The
 * search bar opens MallSearchHisAct, and the back area finishes the hosting activity.
 */
package com.selvanor.youkuang.ui.activitys.mall.taobao.fragment;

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

public class TaobaoFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout relayBack;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    LinearLayout linSearch;
    /**
     * Filled only in the channel callback; it is null until then, and MyPagerAdapter is not
     * created before it exists.
     */
    List<String> TITLES;
    /**
     * Parallel to TITLES: index i holds the page for the title at index i, so both lists must grow
     * together.
     */
    List<Fragment> fragments;
    MyPagerAdapter adapter;
    GoodsBill goodsBill;

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        relayBack = (RelativeLayout) convertView.findViewById(R.id.relayBack);
        tabs = (PagerSlidingTabStrip) convertView.findViewById(R.id.tabs);
        pager = (ViewPager) convertView.findViewById(R.id.pager);
        linSearch = (LinearLayout) convertView.findViewById(R.id.linSearch);
        // 自定义设置
        tabs.setTextColorResource(R.color.white);
        tabs.setTextSelectColorResource(R.color.white);
        tabs.setIndicatorColorResource(R.color.white);
        tabs.setDividerColor(0);
        // Tab spacing and indicator sizes are passed through CimUtils.dip2px with the application
        // context.
        tabs.setTabPaddingLeftRight(CimUtils.dip2px(getApplicationContext(), 15));
        tabs.setIndicatorHeight(CimUtils.dip2px(getApplicationContext(), 2));
        tabs.setIndicatorPadding(CimUtils.dip2px(getApplicationContext(), 16));
        goodsBill = new GoodsBill();
        fragments = new ArrayList<Fragment>();
        // Loading starts here rather than in buildConvertData, which is left empty.
        goodsBill.queryGoodsChannel(getApplicationContext(), 2, 1, new ActionCallbackListener<List<CategoryBean.CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryBean.CategoryInfo> response) {
                TITLES = new ArrayList<String>();
                for (CategoryBean.CategoryInfo vo : response) {
                    TITLES.add(vo.getName());
                    // The channel name alone picks the page type: the name 精选 gets a grid page,
                    // 猜你喜欢 gets FavouriteFragment, and every other name gets MallTaobaoFragment.
                    if (vo.getName().equals("精选")) {
                        TaobaoSelectFragment f2 = TaobaoSelectFragment.getFragment(vo);
                        fragments.add(f2);
                    } else if (vo.getName().equals("猜你喜欢")) {
                        FavouriteFragment f1 = FavouriteFragment.getFragment(vo);
                        fragments.add(f1);
                    } else {
                        MallTaobaoFragment f1 = MallTaobaoFragment.getFragment(vo);
                        fragments.add(f1);
                    }
                }
                // Uses the child fragment manager so the pages are owned by this fragment rather
                // than by the activity.
                adapter = new MyPagerAdapter(getChildFragmentManager());
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
                // Selects the first tab without animating.
                pager.setCurrentItem(0, false);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // On failure the pager keeps no adapter, so no tabs are shown.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linSearch:
                Intent in = new Intent();
                // MallSearchHisAct receives 2 under "source".
                in.putExtra("source", 2);
                startActivity(MallSearchHisAct.class, in);
                break;
            case R.id.relayBack:
                // The back area closes the whole hosting activity, not just this fragment.
                getFragmentActivity().finish();
                break;
        }
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_fragment_taozhuanqu;
    }

    /**
     * An inner class that reads the outer TITLES and fragments lists directly, so it must not be
     * built before the channel callback fills them.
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
            // The page count comes from TITLES, which relies on fragments having the same size.
            return TITLES.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already built in the channel callback instead of creating a new
            // one.
            return fragments.get(position);
        }
    }
}
