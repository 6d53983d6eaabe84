/*
 * Connects a DeviceOpenAct to its layout: three container views are looked up into the activity's
 * fields, and the share row is wired to the activity's no-argument onViewClicked. unbind nulls
 * those four fields, detaches the share row's listener, and throws if called a second time.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceOpenAct_ViewBinding implements Unbinder {
  private DeviceOpenAct target;

  private View linShareView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be in
   * place.
   */
  public DeviceOpenAct_ViewBinding(DeviceOpenAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOpenAct_ViewBinding(final DeviceOpenAct target, View source) {
    this.target = target;

    View view;
    target.relayQrCode = Utils.findRequiredViewAsType(source, R.id.relayQrCode, "field 'relayQrCode'", RelativeLayout.class);
    target.relayAdvertisement = Utils.findRequiredViewAsType(source, R.id.relayAdvertisement, "field 'relayAdvertisement'", RelativeLayout.class);
    target.relayQrCdeImage = Utils.findRequiredViewAsType(source, R.id.relayQrCdeImage, "field 'relayQrCdeImage'", RelativeLayout.class);
    // Kept in linShareView so unbind can remove the listener; the debounced listener calls
    // onViewClicked without the view, since the activity's handler takes no parameter.
    view = Utils.findRequiredView(source, R.id.linShare, "field 'linShare' and method 'onViewClicked'");
    target.linShare = Utils.castView(view, R.id.linShare, "field 'linShare'", LinearLayout.class);
    linShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceOpenAct target = this.target;
    // target is nulled right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relayQrCode = null;
    target.relayAdvertisement = null;
    target.relayQrCdeImage = null;
    target.linShare = null;

    linShareView.setOnClickListener(null);
    linShareView = null;
  }
}
