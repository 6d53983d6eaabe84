/*
 * ButterKnife binder for DeviceWifiResultAct. It fills the loading image, the countdown text, both
 * panels and both buttons from the view tree. It gives btnFailed and btnSuccess debouncing click
 * listeners that forward to onViewClicked. unbind nulls every field and detaches both listeners,
 * and a second unbind call throws IllegalStateException.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceWifiResultAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DeviceWifiResultAct target;

  /**
   * The button views are kept separately so their listeners can be removed after the activity
   * fields are nulled.
   */
  private View viewBtnFailed;

  private View viewBtnSuccess;

  public DeviceWifiResultAct_ViewBinding(DeviceWifiResultAct target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWifiResultAct_ViewBinding(final DeviceWifiResultAct target, View source) {
    this.target = target;

    View view;
    // The field imgLading is bound to R.id.imgLoading; each findRequiredViewAsType call throws if
    // the id is absent or the view has another type.
    target.imgLading = Utils.findRequiredViewAsType(source, R.id.imgLoading, "field 'imgLading'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.linSetting = Utils.findRequiredViewAsType(source, R.id.linSetting, "field 'linSetting'", LinearLayout.class);
    target.svDefault = Utils.findRequiredViewAsType(source, R.id.svDefault, "field 'svDefault'", ScrollView.class);
    // A clickable view takes three steps: find it, cast it into the field, then keep it for the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnFailed, "field 'btnFailed' and method 'onViewClicked'");
    target.btnFailed = Utils.castView(view, R.id.btnFailed, "field 'btnFailed'", Button.class);
    viewBtnFailed = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not reach
    // setResult and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSuccess, "field 'btnSuccess' and method 'onViewClicked'");
    target.btnSuccess = Utils.castView(view, R.id.btnSuccess, "field 'btnSuccess'", Button.class);
    viewBtnSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceWifiResultAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.imgLading = null;
    target.tvTime = null;
    target.linSetting = null;
    target.svDefault = null;
    target.btnFailed = null;
    target.btnSuccess = null;

    // The listeners are detached through the saved views, because the activity fields are already
    // null.
    viewBtnFailed.setOnClickListener(null);
    viewBtnFailed = null;
    viewBtnSuccess.setOnClickListener(null);
    viewBtnSuccess = null;
  }
}
