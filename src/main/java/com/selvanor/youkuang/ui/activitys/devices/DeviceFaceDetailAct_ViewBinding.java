/*
 * Binds the device face detail screen's views to fields on the activity and routes two buttons'
 * clicks to its onViewClicked handler. The constructor finds each required view by id, stores it
 * on the target and attaches debounced listeners. unbind clears all of this and may run only once.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceFaceDetailAct_ViewBinding implements Unbinder {
  private DeviceFaceDetailAct target;

  private View tvRightView;

  private View btnPayView;

  public DeviceFaceDetailAct_ViewBinding(DeviceFaceDetailAct target) {
    // The decor view is the lookup root, so the layout must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFaceDetailAct_ViewBinding(final DeviceFaceDetailAct target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept so unbind can detach this view's listener.
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tvFailReason, "field 'tvFailReason'", TextView.class);
    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", ListView.class);
    target.linPay = Utils.findRequiredViewAsType(source, R.id.linPay, "field 'linPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFaceDetailAct target = this.target;
    // A second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvFailReason = null;
    target.listData = null;
    target.linPay = null;
    target.btnPay = null;

    // Detaching listeners drops the anonymous listeners' references to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
