/*
 * Binds the market screen's views into MarketFragment's fields by resource id, and throws if any
 * view is missing or has the wrong type. No click listeners are attached here; the fragment
 * registers its own in buildListeners. unbind clears every field and may be called only once.
 */
package com.selvanor.youkuang.ui.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  /**
   * The fragment's buildConvertView and buildListeners read these fields, so they depend on this
   * lookup having finished.
   */
  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.solideBox = Utils.findRequiredViewAsType(source, R.id.solideBox, "field 'solideBox'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.newMemberTab = Utils.findRequiredViewAsType(source, R.id.memberTab, "field 'newMemberTab'", TabLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // tvBill is bound as a LinearLayout, so the fragment's badge and click listener are attached
    // to a container, not to a text view.
    target.tvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'tvBill'", LinearLayout.class);
    target.newMemberListBox = Utils.findRequiredViewAsType(source, R.id.newMemberListBox, "field 'newMemberListBox'", CoordinatorLayout.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    target.taskNum = Utils.findRequiredViewAsType(source, R.id.taskNum, "field 'taskNum'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.iv_my_contact = Utils.findRequiredViewAsType(source, R.id.iv_my_contact, "field 'iv_my_contact'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketFragment target = this.target;
    // Because the first call nulls target, a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree, so any later use of
    // these fields sees null.
    target.solideBox = null;
    target.toolbar = null;
    target.newMemberTab = null;
    target.appBar = null;
    target.viewPager = null;
    target.tvBill = null;
    target.newMemberListBox = null;
    target.topImage = null;
    target.taskNum = null;
    target.totalMoney = null;
    target.iv_my_contact = null;
  }
}
