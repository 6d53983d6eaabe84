/*
 * Binds FaceSetMealPaySuccessFragment's button and its two result views from the inflated layout,
 * and routes the button's debounced clicks to the fragment's onViewClicked. Only the button needs
 * a listener, so it is the only view this binder keeps for itself. unbind clears the three
 * fragment fields and that listener, and it throws if called a second time.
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

public class FaceSetMealPaySuccessFragment_ViewBinding implements Unbinder {
  private FaceSetMealPaySuccessFragment target;

  private View btFaceActivationView;

  public FaceSetMealPaySuccessFragment_ViewBinding(
      final FaceSetMealPaySuccessFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method; if the id is missing, the call throws
    // with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.bt_face_activation, "field 'bt_face_activation' and method 'onViewClicked'");
    target.bt_face_activation = Utils.castView(view, R.id.bt_face_activation, "field 'bt_face_activation'", Button.class);
    btFaceActivationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceSetMealPaySuccessFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_face_activation = null;
    target.tv_result = null;
    target.iv_result = null;

    btFaceActivationView.setOnClickListener(null);
    btFaceActivationView = null;
  }
}
