/*
 * Connects the lock home fragment's fields to views in its inflated layout. It also wires five
 * clickable views to the fragment's onViewClicked. The constructor looks up each view by id;
 * required lookups fail when a view is missing. The click views are kept in fields so that unbind
 * can detach their listeners and null the fragment's view fields. unbind may be called only once.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class LockHomeFragment_ViewBinding implements Unbinder {
  private LockHomeFragment target;

  /**
   * These view references exist only so that unbind can remove the click listeners.
   */
  private View view2131298572;

  private View view2131298574;

  private View view2131298568;

  private View view2131298566;

  private View view2131298570;

  public LockHomeFragment_ViewBinding(final LockHomeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
    target.mLock = Utils.findRequiredViewAsType(source, R.id.lin_lock, "field 'mLock'", LinearLayout.class);
    // The add-lock view serves both as a bound field and as a click target, so it is found once
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.lin_add_lock, "field 'mAddLock' and method 'onViewClicked'");
    target.mAddLock = Utils.castView(view, R.id.lin_add_lock, "field 'mAddLock'", LinearLayout.class);
    view2131298566 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_equipment, "method 'onViewClicked'");
    view2131298572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_share, "method 'onViewClicked'");
    view2131298574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_password, "method 'onViewClicked'");
    view2131298568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_user, "method 'onViewClicked'");
    view2131298570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LockHomeFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields become null, the fragment's asynchronous callbacks must check the views
    // before using them.
    target.refreshLayout = null;
    target.refreshHeader = null;
    target.mLock = null;
    target.mAddLock = null;

    view2131298566.setOnClickListener(null);
    view2131298566 = null;
    view2131298572.setOnClickListener(null);
    view2131298572 = null;
    view2131298574.setOnClickListener(null);
    view2131298574 = null;
    view2131298568.setOnClickListener(null);
    view2131298568 = null;
    view2131298570.setOnClickListener(null);
    view2131298570 = null;
  }
}
