/*
 * ButterKnife binder for DeviceWifiExplainAct. The constructor finds tvWifi and btnNext in the
 * given view tree and stores them in the activity's fields. It gives each view a debouncing click
 * listener, and both listeners call onViewClicked. unbind undoes all of this once.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceWifiExplainAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DeviceWifiExplainAct target;

  /**
   * The view is kept here so unbind can still detach its listener after the activity field has
   * been nulled.
   */
  private View viewTvWifi;

  private View viewBtnNext;

  public DeviceWifiExplainAct_ViewBinding(DeviceWifiExplainAct target) {
    // Binds against the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWifiExplainAct_ViewBinding(final DeviceWifiExplainAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.tvWifi, "field 'tvWifi' and method 'onViewClicked'");
    target.tvWifi = Utils.castView(view, R.id.tvWifi, "field 'tvWifi'", TextView.class);
    viewTvWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceWifiExplainAct target = this.target;
    // A second unbind call fails here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifi = null;
    target.btnNext = null;

    viewTvWifi.setOnClickListener(null);
    viewTvWifi = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
