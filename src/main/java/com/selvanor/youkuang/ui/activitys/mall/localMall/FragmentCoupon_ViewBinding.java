/*
 * Connects FragmentCoupon's list, refresh layout, header and confirm button fields to views in the
 * given source view, and routes confirm-button clicks to onViewClicked. unbind reverses this so
 * the fragment no longer holds those views.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class FragmentCoupon_ViewBinding implements Unbinder {
  private FragmentCoupon target;

  private View btnSureView;

  @UiThread
  public FragmentCoupon_ViewBinding(FragmentCoupon target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    // The button view is kept so unbind can remove its listener later.
    btnSureView = view;
    // The debouncing listener drops clicks that arrive right after another click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FragmentCoupon target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
    target.btnSure = null;

    // Removing the listener releases the button's reference to the fragment.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
