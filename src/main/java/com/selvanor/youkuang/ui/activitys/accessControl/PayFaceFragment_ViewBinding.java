/*
 * Connects a PayFaceFragment to its layout. It assigns seven views to the fragment's fields and
 * routes clicks from three views to the fragment's onViewClicked, which acts on the clicked view's
 * id. unbind undoes both, once only, clearing the fields and detaching the listeners.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class PayFaceFragment_ViewBinding implements Unbinder {
  private PayFaceFragment target;

  /**
   * Kept only so unbind can detach listeners after the fragment's own fields have been set to
   * null.
   */
  private View btFacePayView;

  private View relFaceActivationView;

  private View tvAgreementView;

  @UiThread
  public PayFaceFragment_ViewBinding(final PayFaceFragment target, View source) {
    this.target = target;

    target.tv_pay_face_explain = Utils.findRequiredViewAsType(source, R.id.tv_pay_face_explain, "field 'tv_pay_face_explain'", TextView.class);
    target.checkbox_pid = Utils.findRequiredViewAsType(source, R.id.checkbox_pid, "field 'checkbox_pid'", CheckBox.class);
    // The pay button is both a field and a click source. It is found once as a plain view, then
    // cast, and that same view receives the listener; a missing id or wrong class throws with the
    // quoted description.
    View view = Utils.findRequiredView(source, R.id.bt_face_pay, "field 'bt_face_pay' and method 'onViewClicked'");
    target.bt_face_pay = Utils.castView(view, R.id.bt_face_pay, "field 'bt_face_pay'", Button.class);
    btFacePayView = view;
    // The listener drops a click that arrives while an earlier debounced click is still being
    // handled. Otherwise it forwards the clicked view so onViewClicked can act on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_face_activation, "field 'rel_face_activation' and method 'onViewClicked'");
    target.rel_face_activation = Utils.castView(view, R.id.rel_face_activation, "field 'rel_face_activation'", RelativeLayout.class);
    relFaceActivationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rel_meal = Utils.findRequiredViewAsType(source, R.id.rel_meal, "field 'rel_meal'", RelativeLayout.class);
    target.tv_meal_dec_1 = Utils.findRequiredViewAsType(source, R.id.tv_meal_dec_1, "field 'tv_meal_dec_1'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    // The agreement text has no field in the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_face_explain = null;
    target.checkbox_pid = null;
    target.bt_face_pay = null;
    target.rel_face_activation = null;
    target.rel_meal = null;
    target.tv_meal_dec_1 = null;
    target.recyclerView = null;

    // Detaching the listeners means these views no longer reference the fragment after unbind.
    btFacePayView.setOnClickListener(null);
    btFacePayView = null;
    relFaceActivationView.setOnClickListener(null);
    relFaceActivationView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
