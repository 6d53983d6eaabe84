/*
 * Pages through a caller-supplied list of fragments, one page per fragment in list order; a null
 * or empty list gives zero pages.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HotGoodsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public HotGoodsPagerAdapter(List<Fragment> datas, FragmentManager fm) {
        super(fm);
        fragmentList = datas;
    }

    public void setListData(List<Fragment> fragmentList) {
        // Swaps the backing list without notifying; the pager sees the new count only after
        // notifyDataSetChanged is called.
        this.fragmentList = fragmentList;
    }

    public List<Fragment> getListData() {
        return fragmentList;
    }

    @Override
    public int getCount() {
        if (fragmentList != null && !fragmentList.isEmpty()) {
            return fragmentList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
