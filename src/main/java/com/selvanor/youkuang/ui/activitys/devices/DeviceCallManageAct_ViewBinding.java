/*
 * Binds DeviceCallManageAct's position and call labels, phone field and save button from a view
 * tree, routing save clicks to onViewClicked through a debouncing listener. unbind nulls the
 * target's four fields and detaches the save listener, and throws if bindings were already
 * cleared.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceCallManageAct_ViewBinding implements Unbinder {
  private DeviceCallManageAct target;

  private View btnSaveView;

  public DeviceCallManageAct_ViewBinding(DeviceCallManageAct target) {
    // Searches the activity's window decor view when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCallManageAct_ViewBinding(final DeviceCallManageAct target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id in the layout throws with the field name instead of
    // leaving a null field.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Debouncing drops quick repeat taps, so one tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCallManageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.tvCall = null;
    target.etMobile = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
