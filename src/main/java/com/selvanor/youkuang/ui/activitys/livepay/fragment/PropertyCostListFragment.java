/*
 * Hosts the property payment screen as a tab strip over a ViewPager. There is one tab or two,
 * depending on the community's prepaidPropertyFee flag. getInstance stores the CommunityBean in
 * the arguments. buildConvertData reads the community id from the activity intent, creates both
 * child fragments with that id, styles the tabs, chooses the titles from the flag, and only then
 * attaches the adapter. MyPagerAdapter reads the outer fields, so it works only after
 * buildConvertData has set communityBean and both fragments.
 */
package com.selvanor.youkuang.ui.activitys.livepay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.utils.CimUtils;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.widget.tabStrlpLibrary.PagerSlidingTabStrip;

/*
@Titles 物业缴费
*/

public class PropertyCostListFragment extends BaseFragment {


    private ViewPager pager;
    private PagerSlidingTabStrip tabs;

    private LinearLayout linTable;
    private  CommunityBean communityBean;
    private MyPagerAdapter adapter;
    private PayInAdvanceFragment payInAdvanceFragment;
    private PropertyUnpaidFragment propertyUnpaidFragment;
    private final String TAG = "ProCostListFra:";


    /**
     * Stores the bean under "data" in the arguments; buildConvertData reads it back from there.
     */
    public static PropertyCostListFragment getInstance(CommunityBean  cb){
        PropertyCostListFragment sf = new PropertyCostListFragment();
        Bundle b = new Bundle();
        b.putSerializable("data",cb);
        sf.setArguments(b);
        return sf;
    }


    @Override
    protected int loadLayResId() {
        return R.layout.fragment_property_cost_list;
    }


    /**
     * The page count comes from the title array, which is empty until setTitle is called, so the
     * pager shows no pages before then.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private String[] myTitle = {};

        public void setTitle(String[] myTitle) {
            this.myTitle = myTitle;
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return myTitle[position];
        }

        @Override
        public int getCount() {
            return myTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // When prepaidPropertyFee is 0 there is only one title, so every position returns the
            // unpaid fragment.
            if(communityBean.getPrepaidPropertyFee() ==0){
                return propertyUnpaidFragment;
            }
            // When the flag is 1, position 0 is the prepay tab and position 1 is the unpaid tab,
            // matching the title order set in buildConvertData.
            switch (position){
                case 0:
                    return payInAdvanceFragment;
                case 1:
                    return propertyUnpaidFragment;
            }

            return null;
        }
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        linTable= (LinearLayout) view.findViewById(R.id.linTable);
    }

    @Override
    protected void buildConvertData() {
        Intent  intent=getActivity().getIntent();
        String communityId= intent.getExtras().getString("communityId","");



        // Both child fragments get the same community id from the activity intent, defaulting to
        // an empty string.
        payInAdvanceFragment = new PayInAdvanceFragment();
        payInAdvanceFragment.setCommunityId(communityId);
        propertyUnpaidFragment = new PropertyUnpaidFragment();
        propertyUnpaidFragment.setCommunityId(communityId);

        tabs.setTextColorResource(R.color.division);

        tabs.setTextSelectColorResource(R.color.app_main_style);
        tabs.setIndicatorColorResource(R.color.app_main_style);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setTabPaddingLeftRight(CimUtils.dip2px(getApplicationContext(),40));
        tabs.setIndicatorHeight(CimUtils.dip2px(getApplicationContext(),2));
        tabs.setIndicatorPadding(CimUtils.dip2px(getApplicationContext(),20));

        communityBean = (CommunityBean) getArguments().getSerializable("data");
        adapter = new MyPagerAdapter(getChildFragmentManager());
       // A flag of 1 adds the prepay tab first and centres the strip; any other value shows only
       // the property tab, aligned left.
       if(communityBean.getPrepaidPropertyFee() ==1){
            String[] titles={"水电预付","物业缴费"};
            adapter.setTitle(titles);
            linTable.setGravity(Gravity.CENTER);
        }else{
            String[] titles={"物业缴费"};
            adapter.setTitle(titles);
           linTable.setGravity(Gravity.LEFT);
       }

        // Child fragments are managed by getChildFragmentManager, so they live inside this
        // fragment rather than the activity.
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // Opens on the first tab without animation.
        pager.setCurrentItem(0, false);
    }

    @Override
    protected void buildListeners() {

    }
}
