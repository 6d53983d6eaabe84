/*
 * Binds DeviceSetWifi's SSID field, password field and connect button from a root view, and sends
 * debounced connect clicks to its no-argument onViewClicked. unbind nulls those fields and
 * detaches the listener, and a second unbind throws.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceSetWifi_ViewBinding implements Unbinder {
  private DeviceSetWifi target;

  /**
   * Held so unbind can remove the click listener from the button.
   */
  private View connectWifiView;

  public DeviceSetWifi_ViewBinding(DeviceSetWifi target) {
    // The decor view of the activity's window is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSetWifi_ViewBinding(final DeviceSetWifi target, View source) {
    this.target = target;

    View view;
    target.etWifissid = Utils.findRequiredViewAsType(source, R.id.et_wifissid, "field 'etWifissid'", EditText.class);
    target.etWifipassword = Utils.findRequiredViewAsType(source, R.id.et_wifipassword, "field 'etWifipassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_connectwifi, "field 'btConnectwifi' and method 'onViewClicked'");
    target.btConnectwifi = Utils.castView(view, R.id.bt_connectwifi, "field 'btConnectwifi'", Button.class);
    connectWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSetWifi target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWifissid = null;
    target.etWifipassword = null;
    target.btConnectwifi = null;

    connectWifiView.setOnClickListener(null);
    connectWifiView = null;
  }
}
