/*
 * Butter Knife binding for FragmentMTLocalShopMain. The constructor looks up each required view by
 * id, assigns it to the fragment's fields, and routes clicks on the search and location rows to
 * onViewClicked. unbind reverses this by clearing the fields and removing both click listeners.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;

public class FragmentMTLocalShopMain_ViewBinding implements Unbinder {
    private FragmentMTLocalShopMain target;

    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    private View linSearchView;

    private View linLocationView;

    public FragmentMTLocalShopMain_ViewBinding(FragmentMTLocalShopMain target, View source) {
        this.target = target;

        target.newMemberTab = Utils.findRequiredViewAsType(source, R.id.memberTab, "field 'newMemberTab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view;
        // findRequiredView fails with an exception when the layout lacks the id, so each of these
        // views must exist in the layout.
        view = Utils.findRequiredView(source, R.id.linSearch, "field 'linSearch' and method 'onViewClicked'");
        target.linSearch = Utils.castView(view, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
        linSearchView = view;
        // A debounced listener, so repeated taps in quick succession collapse into a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSelectCity = Utils.findRequiredViewAsType(source, R.id.tv_select_city, "field 'tvSelectCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_location, "field 'linLocation' and method 'onViewClicked'");
        target.linLocation = Utils.castView(view, R.id.lin_location, "field 'linLocation'", LinearLayout.class);
        linLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentMTLocalShopMain target = this.target;
        // Calling unbind twice throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newMemberTab = null;
        target.viewPager = null;
        target.linSearch = null;
        target.tvSelectCity = null;
        target.linLocation = null;

        linSearchView.setOnClickListener(null);
        linSearchView = null;
        linLocationView.setOnClickListener(null);
        linLocationView = null;
    }
}
