/*
 * Binds DeviceWifiSetAct's views to its fields by id and routes clicks on five of them to
 * onViewClicked. unbind undoes both, so the activity's fields are null afterwards and the views no
 * longer call into it.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceWifiSetAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws IllegalStateException.
   */
  private DeviceWifiSetAct target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvUserOtherClickView;
  private View tvPasswordClickView;
  private View btnCommitClickView;
  private View linWifiNameClickView;
  private View imgShowPasswordClickView;

  public DeviceWifiSetAct_ViewBinding(DeviceWifiSetAct target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWifiSetAct_ViewBinding(final DeviceWifiSetAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // message names the field.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUserOther, "field 'tvUserOther' and method 'onViewClicked'");
    target.tvUserOther = Utils.castView(view, R.id.tvUserOther, "field 'tvUserOther'", TextView.class);
    tvUserOtherClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPassword, "field 'tvPassword' and method 'onViewClicked'");
    target.tvPassword = Utils.castView(view, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    tvPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linWifiName, "field 'linWifiName' and method 'onViewClicked'");
    target.linWifiName = Utils.castView(view, R.id.linWifiName, "field 'linWifiName'", LinearLayout.class);
    linWifiNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShowPassword, "field 'imgShowPassword' and method 'onViewClicked'");
    target.imgShowPassword = Utils.castView(view, R.id.imgShowPassword, "field 'imgShowPassword'", ImageView.class);
    imgShowPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceWifiSetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tvWifiName = null;
    target.tvUserOther = null;
    target.tvPassword = null;
    target.etPassword = null;
    target.btnCommit = null;
    target.linWifiName = null;
    target.imgShowPassword = null;

    // Removing the listeners stops the views from calling onViewClicked on an unbound activity.
    tvUserOtherClickView.setOnClickListener(null);
    tvUserOtherClickView = null;
    tvPasswordClickView.setOnClickListener(null);
    tvPasswordClickView = null;
    btnCommitClickView.setOnClickListener(null);
    btnCommitClickView = null;
    linWifiNameClickView.setOnClickListener(null);
    linWifiNameClickView = null;
    imgShowPasswordClickView.setOnClickListener(null);
    imgShowPasswordClickView = null;
  }
}
