/*
 * Connects a DeviceInfoAct to its layout: the constructor looks up eight views by id and stores
 * them in the activity's fields, then hooks five of them to the activity's onViewClicked(View);
 * unbind reverses both steps. The five clickable views are also kept in this object's own fields,
 * because unbind must reach them to remove their listeners after the activity's fields are
 * cleared. The binding holds the activity until unbind, and unbind may be called only once.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceInfoAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is the signal that the bindings were
   * already cleared.
   */
  private DeviceInfoAct target;

  /**
   * Kept only so unbind can detach the click listener from the same view; the other four View
   * fields below follow the same rule.
   */
  private View tvSyncView;

  private View linWifiView;

  private View linEditView;

  private View btnUpdateView;

  private View imgRightView;

  /**
   * Uses the window's decor view as the search root, so the lookups only succeed once the
   * activity's layout is in its window.
   */
  public DeviceInfoAct_ViewBinding(DeviceInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoAct_ViewBinding(final DeviceInfoAct target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw an exception that names the field, rather than leaving a
    // null field; these three views only show data and get no listener.
    target.imgDevice = Utils.findRequiredViewAsType(source, R.id.imgDevice, "field 'imgDevice'", ImageView.class);
    target.tvSyncState = Utils.findRequiredViewAsType(source, R.id.tvSyncState, "field 'tvSyncState'", TextView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tvSyncTime, "field 'tvSyncTime'", TextView.class);
    // Lookup and cast are split so the raw view can be kept for unbind and given a listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tvSync, "field 'tvSync' and method 'onViewClicked'");
    target.tvSync = Utils.castView(view, R.id.tvSync, "field 'tvSync'", TextView.class);
    tvSyncView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has processed
    // the previous one; the clicked view is passed through so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linWifi, "field 'linWifi' and method 'onViewClicked'");
    target.linWifi = Utils.castView(view, R.id.linWifi, "field 'linWifi'", LinearLayout.class);
    linWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linEdit, "field 'linEdit' and method 'onViewClicked'");
    target.linEdit = Utils.castView(view, R.id.linEdit, "field 'linEdit'", LinearLayout.class);
    linEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onViewClicked'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoAct target = this.target;
    // A second unbind hits this check because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDevice = null;
    target.tvSyncState = null;
    target.tvSyncTime = null;
    target.tvSync = null;
    target.linWifi = null;
    target.linEdit = null;
    target.btnUpdate = null;
    target.img_right = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // holding the activity.
    tvSyncView.setOnClickListener(null);
    tvSyncView = null;
    linWifiView.setOnClickListener(null);
    linWifiView = null;
    linEditView.setOnClickListener(null);
    linEditView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
