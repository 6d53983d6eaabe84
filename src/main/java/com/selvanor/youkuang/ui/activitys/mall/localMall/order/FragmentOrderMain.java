/*
 * Hosts the order lists in a tab layout over a view pager, one FragmentOrderList per tab, each
 * filtered by the order state at the same index in the type array. buildConvertView creates the
 * four lists, keeps a reference to each and hands them to the pager adapter with the matching
 * titles. Selecting a tab calls refresh on the list at that position, so its data is reloaded from
 * the first page on every selection.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;

@Page(name = "我的订单")
public class FragmentOrderMain extends BaseFragment implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.tabBox)
    TabLayout tabBox;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Tab titles (all, awaiting payment, awaiting verification, completed), parallel by index to
     * type.
     */
    private final String[] titles = {"全部", "待付款", "待核销","已完成"};
    /**
     * Order state passed to each list; -1 makes that list send no state filter, so it shows all
     * orders.
     */
    private final int[] type = {-1, 0,20,30};
    private FragmentOrderList fragmentOrderListAll;
    private FragmentOrderList fragmentOrderList1;
    private FragmentOrderList fragmentOrderList2;
    private FragmentOrderList fragmentOrderList3;

    /**
     * Both bound ids fall through without any action; the clicks reach here through the binding
     * class.
     */
    @OnClick({R.id.tabBox, R.id.view_pager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tabBox:
                break;
            case R.id.view_pager:
                break;
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_order_main;
    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        FragmentAdapter<Fragment> adapter = new FragmentAdapter<>(getChildFragmentManager());
        // Each index adds a tab and a list for type[i], so index 2 builds a list filtered by state
        // 20 under the third title.
        for (int i = 0; i < titles.length; i++) {
            tabBox.addTab(tabBox.newTab().setText(titles[i]));
            switch (i){
                case 0:
                    fragmentOrderListAll=FragmentOrderList.getInstance(type[i]);
                    adapter.addFragment(fragmentOrderListAll, titles[i]);
                    break;
                case 1:
                    fragmentOrderList1=FragmentOrderList.getInstance(type[i]);
                    adapter.addFragment(fragmentOrderList1, titles[i]);
                    break;
                case 2:
                    fragmentOrderList2=FragmentOrderList.getInstance(type[i]);
                    adapter.addFragment(fragmentOrderList2, titles[i]);
                    break;
                case 3:
                    fragmentOrderList3=FragmentOrderList.getInstance(type[i]);
                    adapter.addFragment(fragmentOrderList3, titles[i]);
                    break;
            }
        }

        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(0);
        // Links tabs to pages so swiping and tapping stay in step; the tabs take their text from
        // the titles given to the adapter.
        tabBox.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        tabBox.addOnTabSelectedListener(this);
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions follow the creation order in buildConvertView, so position 3 refreshes the
        // completed-orders list.
        switch (tab.getPosition()){
            case 0:
                fragmentOrderListAll.refresh();
                break;
            case 1:
                fragmentOrderList1.refresh();
                break;
            case 2:
                fragmentOrderList2.refresh();
                break;
            case 3:
                fragmentOrderList3.refresh();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
