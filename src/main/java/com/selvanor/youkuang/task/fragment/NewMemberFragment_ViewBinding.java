/*
 * Binds the twelve views of NewMemberFragment's layout to its fields, and clears them again. The
 * constructor looks up each id in the root view and casts it to the field's widget type. unbind()
 * nulls the same twelve fields, so both lists must change together.
 */
package com.selvanor.youkuang.task.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;

public class NewMemberFragment_ViewBinding implements Unbinder {
  private NewMemberFragment target;

  public NewMemberFragment_ViewBinding(NewMemberFragment target, View source) {
    // Every lookup is required: a missing id makes Butter Knife throw IllegalStateException naming
    // the quoted field, so source must contain all of these ids.
    this.target = target;

    target.topImage = Utils.findRequiredViewAsType(source, R.id.topImage, "field 'topImage'", ImageView.class);
    target.taskNumTv = Utils.findRequiredViewAsType(source, R.id.taskNumTv, "field 'taskNumTv'", TextView.class);
    target.taskNum = Utils.findRequiredViewAsType(source, R.id.taskNum, "field 'taskNum'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.totalMoneyTv, "field 'totalMoneyTv'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.solideBox = Utils.findRequiredViewAsType(source, R.id.solideBox, "field 'solideBox'", RelativeLayout.class);
    target.memberTab = Utils.findRequiredViewAsType(source, R.id.memberTab, "field 'memberTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.newMemberListBox = Utils.findRequiredViewAsType(source, R.id.newMemberListBox, "field 'newMemberListBox'", CoordinatorLayout.class);
    target.iv_my_yaoqing_g = Utils.findRequiredViewAsType(source, R.id.iv_my_yaoqing_g, "field 'iv_my_yaoqing_g'", ImageView.class);
    // Here the field name differs from the id: mTvBill is bound to tv_bill, which is also the id
    // that onClick switches on for this view.
    target.mTvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'mTvBill'", LinearLayout.class);
    target.iv_my_contact = Utils.findRequiredViewAsType(source, R.id.iv_my_contact, "field 'iv_my_contact'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind() finds target null and throws. Clearing the fields lets the fragment
    // release its views once they are torn down.
    NewMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImage = null;
    target.taskNumTv = null;
    target.taskNum = null;
    target.totalMoneyTv = null;
    target.totalMoney = null;
    target.solideBox = null;
    target.memberTab = null;
    target.viewPager = null;
    target.newMemberListBox = null;
    target.iv_my_yaoqing_g = null;
    target.mTvBill = null;
    target.iv_my_contact = null;
  }
}
