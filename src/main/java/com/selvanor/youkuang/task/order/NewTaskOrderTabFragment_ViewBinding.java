/*
 * Wires NewTaskOrderTabFragment's views in the constructor: each field is looked up in the source
 * view by id and cast to its declared type, failing with the quoted description if the id is
 * absent or the type differs. tabBox and view_pager also get click listeners that forward to
 * onViewClicked, and those two views are kept in fields so unbind can detach the listeners. unbind
 * is one-shot: it nulls the target first, clears every bound field and then removes both
 * listeners.
 */
package com.selvanor.youkuang.task.order;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class NewTaskOrderTabFragment_ViewBinding implements Unbinder {
  private NewTaskOrderTabFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View tabBoxClickTarget;

  private View viewPagerClickTarget;

  public NewTaskOrderTabFragment_ViewBinding(final NewTaskOrderTabFragment target, View source) {
    this.target = target;

    View view;
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", LinearLayout.class);
    target.selectItem = Utils.findRequiredViewAsType(source, R.id.selectItem, "field 'selectItem'", LinearLayout.class);
    // Lookup and cast are separate steps here because the same view also receives a listener; the
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tabBox, "field 'tabBox' and method 'onViewClicked'");
    target.tabBox = Utils.castView(view, R.id.tabBox, "field 'tabBox'", TabLayout.class);
    tabBoxClickTarget = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onViewClicked'");
    target.mViewPager = Utils.castView(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    viewPagerClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentBox = Utils.findRequiredViewAsType(source, R.id.fragmentBox, "field 'fragmentBox'", LinearLayout.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", MaterialEditText.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", MaterialEditText.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    target.bootomContentBox = Utils.findRequiredViewAsType(source, R.id.bootomContentBox, "field 'bootomContentBox'", LinearLayout.class);
    target.bottomBox = Utils.findRequiredViewAsType(source, R.id.bottomBox, "field 'bottomBox'", RelativeLayout.class);
    target.dateRemark = Utils.findRequiredViewAsType(source, R.id.dateRemark, "field 'dateRemark'", TextView.class);
    target.selectTaskText = Utils.findRequiredViewAsType(source, R.id.selectTaskText, "field 'selectTaskText'", TextView.class);
    target.selectDateText = Utils.findRequiredViewAsType(source, R.id.selectDateText, "field 'selectDateText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewTaskOrderTabFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectDate = null;
    target.selectItem = null;
    target.tabBox = null;
    target.mViewPager = null;
    target.fragmentBox = null;
    target.startDate = null;
    target.endDate = null;
    target.query = null;
    target.cancel = null;
    target.datePicker = null;
    target.bootomContentBox = null;
    target.bottomBox = null;
    target.dateRemark = null;
    target.selectTaskText = null;
    target.selectDateText = null;

    // Detaching the listeners releases their references to the fragment, whose fields were just
    // cleared.
    tabBoxClickTarget.setOnClickListener(null);
    tabBoxClickTarget = null;
    viewPagerClickTarget.setOnClickListener(null);
    viewPagerClickTarget = null;
  }
}
