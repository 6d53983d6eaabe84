/*
 * Binds the text field of a PayInAdvanceAdapter.ViewHolder to the required text view in a row, and
 * clears that field again on unbind.
 */
package com.selvanor.youkuang.ui.activitys.livepay.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class PayInAdvanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayInAdvanceAdapter.ViewHolder target;

  public PayInAdvanceAdapter$ViewHolder_ViewBinding(PayInAdvanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    PayInAdvanceAdapter.ViewHolder target = this.target;
    // Unbind works only once: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
