/*
 * Shows integral messages under three tabs, each backed by its own IntegralListCovFragment that is
 * created with a different int argument. buildConvertView adds the tabs and puts the three child
 * fragments into a FragmentAdapter in title order. It then sets that adapter on the ViewPager and
 * links the TabLayout to the pager. The tab-selection callbacks are empty, so switching pages is
 * left entirely to the pager link.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;

/**
 * 积分消息
 */
@Page(name = "积分消息")
public class IntegralListFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.tab1)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * The order matters: the fragment added to the adapter at index i is shown under titles[i].
     */
    private final String[] titles = {"全部","已领取","未领取"};

    IntegralListCovFragment integralListCovFragmentAll ;
    IntegralListCovFragment integralListCovFragmentOn;
    IntegralListCovFragment integralListCovFragmentTo;
    @Override
    protected int loadLayResId() {
        return R.layout.fragment_integral_list;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        for(String title : titles)
        {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }

                mTabLayout.addOnTabSelectedListener(this);
                FragmentAdapter adapter = new FragmentAdapter<>(getChildFragmentManager());

                // The arguments 0, 10 and 11 are passed as they stand to each child fragment, one
                // value per tab.
                integralListCovFragmentAll = IntegralListCovFragment.getInstance(0);

                adapter.addFragment(integralListCovFragmentAll , titles[0]);

                integralListCovFragmentOn = IntegralListCovFragment.getInstance(10);
                adapter.addFragment(integralListCovFragmentOn, titles[1]);
                integralListCovFragmentTo = IntegralListCovFragment.getInstance(11);

                adapter.addFragment(integralListCovFragmentTo, titles[2]);

                mTabLayout.addOnTabSelectedListener(this);

                // The adapter has to be set before setupWithViewPager, so the TabLayout can pair
                // its tabs with the pager's pages.
                mViewPager.setAdapter(adapter);

                mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
