/*
 * Binds DeviceAddAct's image and two buttons from a view tree and routes both button clicks to
 * onViewClicked, which tells them apart by view id. References to the clickable views are kept so
 * unbind can detach their listeners after clearing the target's fields.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceAddAct_ViewBinding implements Unbinder {
  private DeviceAddAct target;

  private View btnInputView;
  private View btnQrCodeView;

  public DeviceAddAct_ViewBinding(DeviceAddAct target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAddAct_ViewBinding(final DeviceAddAct target, View source) {
    this.target = target;

    View view;
    target.imgExplain = Utils.findRequiredViewAsType(source, R.id.imgExplain, "field 'imgExplain'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnInput, "field 'btnInput' and method 'onViewClicked'");
    target.btnInput = Utils.castView(view, R.id.btnInput, "field 'btnInput'", Button.class);
    btnInputView = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so a double
    // tap does not start the scanner or the bind screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQrCode, "field 'btnQrCode' and method 'onViewClicked'");
    target.btnQrCode = Utils.castView(view, R.id.btnQrCode, "field 'btnQrCode'", Button.class);
    btnQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddAct target = this.target;
    // unbind may run once; a second call throws instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExplain = null;
    target.btnInput = null;
    target.btnQrCode = null;

    btnInputView.setOnClickListener(null);
    btnInputView = null;
    btnQrCodeView.setOnClickListener(null);
    btnQrCodeView = null;
  }
}
