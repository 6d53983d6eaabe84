/*
 * ButterKnife binder that fills DeviceWifiListAct.listView from the view tree and clears it again
 * on unbind. A second unbind call throws IllegalStateException.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceWifiListAct_ViewBinding implements Unbinder {
  private DeviceWifiListAct target;

  public DeviceWifiListAct_ViewBinding(DeviceWifiListAct target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWifiListAct_ViewBinding(DeviceWifiListAct target, View source) {
    this.target = target;

    // Throws if R.id.listView is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    DeviceWifiListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
