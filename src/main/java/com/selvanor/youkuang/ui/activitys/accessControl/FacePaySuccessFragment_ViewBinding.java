/*
 * Binds a FacePaySuccessFragment's views in the ButterKnife style. The constructor finds the
 * required button, result text and result image in source and stores them in the target's fields.
 * It also forwards button clicks to target.onViewClicked through a debouncing listener, and
 * unbind() undoes all of this.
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

public class FacePaySuccessFragment_ViewBinding implements Unbinder {
  private FacePaySuccessFragment target;

  private View btFaceActivationView;

  public FacePaySuccessFragment_ViewBinding(final FacePaySuccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_face_activation, "field 'bt_face_activation' and method 'onViewClicked'");
    target.bt_face_activation = Utils.castView(view, R.id.bt_face_activation, "field 'bt_face_activation'", Button.class);
    // Kept so unbind can detach the click listener after the target's button field is cleared.
    btFaceActivationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
  }

  @Override
  public void unbind() {
    FacePaySuccessFragment target = this.target;
    // The first unbind nulls the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_face_activation = null;
    target.tv_result = null;
    target.iv_result = null;

    btFaceActivationView.setOnClickListener(null);
    btFaceActivationView = null;
  }
}
