/*
 * Hosts five TaskOrderListFragment pages in a ViewPager with a tab row, one page per title, each
 * created with the state code at the same index. The starting page comes from the "pageIndex"
 * argument. Selecting a tab calls refresh on that tab's page, so switching tabs reloads its list
 * from the first row.
 */
package com.selvanor.youkuang.task.order;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;

@Page(name = "我的接单")
public class TaskOrderTabFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabBox)
    TabLayout tabBox;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private TaskOrderListFragment taskOrderListFragment;//全部
    private TaskOrderListFragment taskOrderListFragment1;//待提交
    private TaskOrderListFragment taskOrderListFragment2;//审核中
    private TaskOrderListFragment taskOrderListFragment3;//不合格
    private TaskOrderListFragment taskOrderListFragment4;//已完成

    private int pageIndex;

    /**
     * titles and type are parallel arrays: index i gives the tab label and the state filter passed
     * to that page; 0 means no filter, because TaskOrderListFragment only sends a state above 0.
     */
    private final String[] titles = {
            "全部", "待提交", "审核中", "不合格", "已完成"
    };
    private final int[] type = {
            0, 10, 20, 31, 30
    };

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_task_order;
    }

    @Override
    protected void buildConvertData() {
        // 获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to the first tab when the argument is missing; the value must be a valid
            // page index, 0 to 4.
            pageIndex = bundle.getInt("pageIndex", 0);
        }
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        FragmentAdapter<TaskOrderListFragment> adapter = new FragmentAdapter<>(getChildFragmentManager());
        // Each index keeps its page in its own field so onTabSelected can refresh it.
        for (int i = 0; i < titles.length; i++) {
            tabBox.addTab(tabBox.newTab().setText(titles[i]));
            switch (i) {
                case 0:
                    taskOrderListFragment = TaskOrderListFragment.getInstance(type[i]);
                    adapter.addFragment(taskOrderListFragment, titles[i]);
                    break;
                case 1:
                    taskOrderListFragment1 = TaskOrderListFragment.getInstance(type[i]);
                    adapter.addFragment(taskOrderListFragment1, titles[i]);
                    break;
                case 2:
                    taskOrderListFragment2 = TaskOrderListFragment.getInstance(type[i]);
                    adapter.addFragment(taskOrderListFragment2, titles[i]);
                    break;
                case 3:
                    taskOrderListFragment3 = TaskOrderListFragment.getInstance(type[i]);
                    adapter.addFragment(taskOrderListFragment3, titles[i]);
                    break;
                case 4:
                    taskOrderListFragment4 = TaskOrderListFragment.getInstance(type[i]);
                    adapter.addFragment(taskOrderListFragment4, titles[i]);
                    break;

            }
        }
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive; from the middle tab all
        // five pages stay in memory, while from tab 0 the last page can be dropped.
        mViewPager.setOffscreenPageLimit(3);
        // Links the tab row to the pager so the tabs take the adapter's titles and tab and page
        // selection stay in step both ways.
        tabBox.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(pageIndex);
    }

    @Override
    protected void buildListeners() {
        tabBox.addOnTabSelectedListener(this);
    }

    @OnClick({R.id.tabBox, R.id.view_pager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions match the creation order above; refresh does nothing for a page whose view is
        // not bound yet.
        switch (tab.getPosition()) {
            case 1:
                //待提交
                taskOrderListFragment1.refresh();
                break;
            case 2:
                //审核中
                taskOrderListFragment2.refresh();
                break;
            case 3:
                //不合格
                taskOrderListFragment3.refresh();
                break;
            case 4:
                //已完成
                taskOrderListFragment4.refresh();
                break;
            case 0:
                //全部
                taskOrderListFragment.refresh();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does not reload it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
