/*
 * Finds eight views of the open-door screen's layout inside a source view, stores them in the
 * fragment's fields, and clears them again on unbind. The constructor runs on the UI thread after
 * the layout exists. unbind may be called only once per instance.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class OpenDoorFragment_ViewBinding implements Unbinder {
  private OpenDoorFragment target;

  @UiThread
  public OpenDoorFragment_ViewBinding(OpenDoorFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view is not of the requested class, so the fragment never receives a null or mistyped
    // view.
    target.iv_opendoor_state = Utils.findRequiredViewAsType(source, R.id.iv_opendoor_state, "field 'iv_opendoor_state'", ImageView.class);
    target.iv_opendoor_tip = Utils.findRequiredViewAsType(source, R.id.iv_opendoor_tip, "field 'iv_opendoor_tip'", ImageView.class);
    target.tv_opendoor_tip = Utils.findRequiredViewAsType(source, R.id.tv_opendoor_tip, "field 'tv_opendoor_tip'", TextView.class);
    target.tv_opendoor_info = Utils.findRequiredViewAsType(source, R.id.tv_opendoor_info, "field 'tv_opendoor_info'", TextView.class);
    target.lin_dev_password = Utils.findRequiredViewAsType(source, R.id.lin_dev_password, "field 'lin_dev_password'", LinearLayout.class);
    target.tv_device_password = Utils.findRequiredViewAsType(source, R.id.tv_device_password, "field 'tv_device_password'", TextView.class);
    target.tv_show_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_show_ad_title, "field 'tv_show_ad_title'", TextView.class);
    target.rl_banner_ad = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'rl_banner_ad'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDoorFragment target = this.target;
    // target is cleared before the fields, so a second unbind call stops at this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_opendoor_state = null;
    target.iv_opendoor_tip = null;
    target.tv_opendoor_tip = null;
    target.tv_opendoor_info = null;
    target.lin_dev_password = null;
    target.tv_device_password = null;
    target.tv_show_ad_title = null;
    target.rl_banner_ad = null;
  }
}
