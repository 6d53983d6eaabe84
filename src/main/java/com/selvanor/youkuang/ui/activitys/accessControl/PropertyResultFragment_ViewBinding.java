/*
 * Wires PropertyResultFragment's four view fields from the inflated source view and routes but_put
 * clicks to its onViewClicked. The constructor must run after inflation. unbind reverses every
 * assignment and detaches the click listener.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class PropertyResultFragment_ViewBinding implements Unbinder {
  private PropertyResultFragment target;

  /**
   * Keeps the but_put view so unbind can still detach its listener after the fragment's fields
   * have been nulled.
   */
  private View view7f0901c0;

  public PropertyResultFragment_ViewBinding(final PropertyResultFragment target, View source) {
    this.target = target;

    View view;
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.but_put, "field 'but_put' and method 'onViewClicked'");
    target.but_put = Utils.castView(view, R.id.but_put, "field 'but_put'", Button.class);
    view7f0901c0 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_result_info = Utils.findRequiredViewAsType(source, R.id.tv_result_info, "field 'tv_result_info'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertyResultFragment target = this.target;
    // A second unbind throws, because the first call cleared target before releasing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_result = null;
    target.but_put = null;
    target.tv_result_info = null;
    target.tv_result = null;

    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
  }
}
