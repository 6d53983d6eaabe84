/*
 * Binds the views of a VerificationResultFragment from an inflated layout and later releases them.
 * The constructor looks up four required views by id and stores them in the fragment's fields. It
 * also routes debounced clicks on the put button to the fragment's onViewClicked. Calling unbind
 * once afterwards clears those fields and removes the listener.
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

public class VerificationResultFragment_ViewBinding implements Unbinder {
  private VerificationResultFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on this view.
   */
  private View butPutClickView;

  public VerificationResultFragment_ViewBinding(final VerificationResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.but_put, "field 'but_put' and method 'onViewClicked'");
    target.but_put = Utils.castView(view, R.id.but_put, "field 'but_put'", Button.class);
    butPutClickView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_result_info = Utils.findRequiredViewAsType(source, R.id.tv_result_info, "field 'tv_result_info'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
  }

  @Override
  public void unbind() {
    VerificationResultFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_result = null;
    target.but_put = null;
    target.tv_result_info = null;
    target.tv_result = null;

    butPutClickView.setOnClickListener(null);
    butPutClickView = null;
  }
}
