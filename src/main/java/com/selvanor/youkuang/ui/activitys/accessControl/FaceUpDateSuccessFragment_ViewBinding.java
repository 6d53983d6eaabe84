package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

/**
 * Binds the upload-result views. Construction throws if any required id is absent from the layout.
 */
public class FaceUpDateSuccessFragment_ViewBinding implements Unbinder {
  private FaceUpDateSuccessFragment target;

  private View btFaceActivationView;

  public FaceUpDateSuccessFragment_ViewBinding(final FaceUpDateSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_face_activation, "field 'bt_face_activation' and method 'onViewClicked'");
    target.bt_face_activation = Utils.castView(view, R.id.bt_face_activation, "field 'bt_face_activation'", Button.class);
    btFaceActivationView = view;
    // Clicks go through a debouncing listener to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_result_title = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tv_result_title'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceUpDateSuccessFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_face_activation = null;
    target.tv_result = null;
    target.tv_result_title = null;
    target.iv_result = null;

    // Removing the listener releases the fragment held by the anonymous listener.
    btFaceActivationView.setOnClickListener(null);
    btFaceActivationView = null;
  }
}
