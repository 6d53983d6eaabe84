/*
 * Binds DeviceBindExplainAct's Next button and step image from a view tree and forwards Next
 * clicks to onViewClicked through a debouncing listener. The button view is kept so unbind can
 * detach its listener after nulling the target's fields; a second unbind throws.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceBindExplainAct_ViewBinding implements Unbinder {
  private DeviceBindExplainAct target;

  private View btnNextView;

  public DeviceBindExplainAct_ViewBinding(DeviceBindExplainAct target) {
    // Uses the activity's window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindExplainAct_ViewBinding(final DeviceBindExplainAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Required lookup: a layout without imgStep fails binding with an exception naming the field
    // rather than leaving it null.
    target.imgStep = Utils.findRequiredViewAsType(source, R.id.imgStep, "field 'imgStep'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceBindExplainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.imgStep = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
