/*
 * Assigns PropertyCostDetailAct's six TextView fields from a root view. It sets no listeners, so
 * unbind only has to clear the fields, and it may run only once.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class PropertyCostDetailAct_ViewBinding implements Unbinder {
  private PropertyCostDetailAct target;

  @UiThread
  public PropertyCostDetailAct_ViewBinding(PropertyCostDetailAct target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyCostDetailAct_ViewBinding(PropertyCostDetailAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the message names
    // the field involved.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCostDetailAct target = this.target;
    // Clearing target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity once the bindings are cleared.
    target.tvName = null;
    target.tvMoney = null;
    target.tvAddress = null;
    target.tvNum = null;
    target.tvTime = null;
    target.tvRemark = null;
  }
}
