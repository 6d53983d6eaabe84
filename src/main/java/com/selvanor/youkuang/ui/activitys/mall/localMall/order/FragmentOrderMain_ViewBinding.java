/*
 * Binds FragmentOrderMain's tab layout and view pager by id and routes clicks on each of them to
 * its onViewClicked method. The views are also kept in fields of their own, so unbind can remove
 * the click listeners after clearing the target's fields. Unbind therefore must run exactly once,
 * after the constructor.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;

public class FragmentOrderMain_ViewBinding implements Unbinder {
  private FragmentOrderMain target;

  private View tabBoxView;

  private View viewPagerView;

  @UiThread
  public FragmentOrderMain_ViewBinding(final FragmentOrderMain target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tabBox, "field 'tabBox' and method 'onViewClicked'");
    target.tabBox = Utils.castView(view, R.id.tabBox, "field 'tabBox'", TabLayout.class);
    tabBoxView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, then forwards the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onViewClicked'");
    target.mViewPager = Utils.castView(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    viewPagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentOrderMain target = this.target;
    // Calling unbind twice throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBox = null;
    target.mViewPager = null;

    // Listeners are removed so the views no longer call into a fragment that has been unbound.
    tabBoxView.setOnClickListener(null);
    tabBoxView = null;
    viewPagerView.setOnClickListener(null);
    viewPagerView = null;
  }
}
