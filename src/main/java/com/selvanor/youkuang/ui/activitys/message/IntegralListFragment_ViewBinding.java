/*
 * Copies the tab layout and pager from the inflated layout into the fragment's fields by id. A
 * view that is missing or of the wrong type fails here. unbind nulls both fields and throws if it
 * is called a second time.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;

public class IntegralListFragment_ViewBinding implements Unbinder {
    private IntegralListFragment target;

    public IntegralListFragment_ViewBinding(IntegralListFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        IntegralListFragment target = this.target;
        // Clearing target first is what makes a second unbind throw instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
