/*
 * Connects DeviceQrCodeShareAct's annotated fields to views looked up from a root view and routes
 * clicks on the count row, period row and create button to its onViewClicked(View). All lookups
 * and listener wiring happen at once in the constructor. unbind reverses them: it nulls the
 * activity's fields, detaches the three click listeners and drops its own references, and it may
 * be called only once.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceQrCodeShareAct_ViewBinding implements Unbinder {
  /**
   * unbind sets target to null, which is how a second call is detected.
   */
  private DeviceQrCodeShareAct target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View linCountView;
  private View linPassTimeView;
  private View btnCreateView;

  public DeviceQrCodeShareAct_ViewBinding(DeviceQrCodeShareAct target) {
    // Searches the window's decor view, so the layout must already be in place; findRequiredView
    // throws if an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceQrCodeShareAct_ViewBinding(final DeviceQrCodeShareAct target, View source) {
    this.target = target;

    View view;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linCount, "field 'linCount' and method 'onViewClicked'");
    target.linCount = Utils.castView(view, R.id.linCount, "field 'linCount'", LinearLayout.class);
    linCountView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens a picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPassTime = Utils.findRequiredViewAsType(source, R.id.tvPassTime, "field 'tvPassTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linPassTime, "field 'linPassTime' and method 'onViewClicked'");
    target.linPassTime = Utils.castView(view, R.id.linPassTime, "field 'linPassTime'", LinearLayout.class);
    linPassTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceQrCodeShareAct target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.linCount = null;
    target.tvPassTime = null;
    target.tvDate = null;
    target.linPassTime = null;
    target.btnCreate = null;

    linCountView.setOnClickListener(null);
    linCountView = null;
    linPassTimeView.setOnClickListener(null);
    linPassTimeView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
