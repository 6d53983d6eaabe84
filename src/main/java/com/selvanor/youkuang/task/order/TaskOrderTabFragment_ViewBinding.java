/*
 * Connects TaskOrderTabFragment's tabBox and mViewPager fields to views in the inflated layout and
 * routes clicks on both views to onViewClicked. The two click views are kept so unbind can detach
 * their listeners.
 */
package com.selvanor.youkuang.task.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;

public class TaskOrderTabFragment_ViewBinding implements Unbinder {
    private TaskOrderTabFragment target;

    private View tabBoxClickView;
    private View viewPagerClickView;

    @UiThread
    public TaskOrderTabFragment_ViewBinding(final TaskOrderTabFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing; castView then checks that it is a TabLayout.
        view = Utils.findRequiredView(source, R.id.tabBox, "field 'tabBox' and method 'onViewClicked'");
        target.tabBox = Utils.castView(view, R.id.tabBox, "field 'tabBox'", TabLayout.class);
        tabBoxClickView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // one tap causes one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onViewClicked'");
        target.mViewPager = Utils.castView(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        viewPagerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TaskOrderTabFragment target = this.target;
        // A second unbind throws; after the first, the fields and click listeners are cleared so
        // neither the fragment nor this binding holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBox = null;
        target.mViewPager = null;

        tabBoxClickView.setOnClickListener(null);
        tabBoxClickView = null;
        viewPagerClickView.setOnClickListener(null);
        viewPagerClickView = null;
    }
}
