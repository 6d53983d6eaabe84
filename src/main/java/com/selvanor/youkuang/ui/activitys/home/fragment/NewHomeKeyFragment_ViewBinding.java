/*
 * Binds NewHomeKeyFragment's view fields to views found by id under a root view and sends clicks
 * on the two tab headers to its onViewClicked through debounced listeners. The two header views
 * are also kept here, so unbind can remove their listeners as well as null the target's fields.
 * unbind works only once; a second call throws.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class NewHomeKeyFragment_ViewBinding implements Unbinder {

  private NewHomeKeyFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View myDoorRlView;

  private View myLockRlView;

  @UiThread
  public NewHomeKeyFragment_ViewBinding(NewHomeKeyFragment target, View source) {
    this.target = target;

    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.tv_menjin = Utils.findRequiredViewAsType(source, R.id.tv_menjin, "field 'tv_menjin'", TextView.class);
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.iv_tab_mind = Utils.findRequiredViewAsType(source, R.id.iv_tab_mind, "field 'iv_tab_mind'", ImageView.class);
    View view;
    // One lookup feeds both the field and the listener, which is why the error text names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.myDoorRl, "field 'myDoorRl' and method 'onViewClicked'");
    target.myDoorRl = Utils.castView(view, R.id.myDoorRl, "field 'myDoorRl'", RelativeLayout.class);
    myDoorRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myLockRl, "field 'myLockRl' and method 'onViewClicked'");
    target.myLockRl = Utils.castView(view, R.id.myLockRl, "field 'myLockRl'", RelativeLayout.class);
    myLockRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewHomeKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.tv_menjin = null;
    target.tv_lock = null;
    target.iv_tab_mind = null;
    target.myDoorRl = null;
    target.myLockRl = null;

    // Clearing the listeners drops the anonymous listeners, which still refer to the fragment
    // through the captured target.
    myDoorRlView.setOnClickListener(null);
    myDoorRlView = null;
    myLockRlView.setOnClickListener(null);
    myLockRlView = null;
  }
}
