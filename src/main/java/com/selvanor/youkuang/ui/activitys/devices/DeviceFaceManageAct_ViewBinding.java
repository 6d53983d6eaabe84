/*
 * Binds DeviceFaceManageAct's grid, pay button and right-hand title button from the layout. Clicks
 * on the two buttons go to the activity's onViewClicked through debouncing listeners. Both button
 * views are also kept here so unbind can detach their listeners. unbind clears all three activity
 * fields and throws if called twice.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceFaceManageAct_ViewBinding implements Unbinder {
  private DeviceFaceManageAct target;

  private View tvPayView;

  private View tvRightView;

  public DeviceFaceManageAct_ViewBinding(DeviceFaceManageAct target) {
    // Searches the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFaceManageAct_ViewBinding(final DeviceFaceManageAct target, View source) {
    this.target = target;

    View view;
    // The grid gets no listener here; the activity sets its item clicks itself.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFaceManageAct target = this.target;
    // target doubles as the bound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tvPay = null;
    target.tvRight = null;

    // The listeners capture the activity, so they are removed along with the fields.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
