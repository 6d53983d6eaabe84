/*
 * Connects a FaceSetMealFragment to its inflated layout. The constructor looks up each required
 * view in the source tree by id and stores the typed ones in the fragment's fields. It also
 * attaches debounced click listeners, and every one of them forwards to the fragment's single
 * onViewClicked, which branches on the view id. Six clickable views are also kept in this binder's
 * own fields, because the back icon and the two agreement texts have no field on the fragment and
 * unbind needs all six to detach their listeners. A second call to unbind throws.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FaceSetMealFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private FaceSetMealFragment target;

  /**
   * One field is kept for each clickable view so unbind can remove its listener, including views
   * the fragment itself holds no reference to.
   */
  private View btFacePayView;

  private View relOneSetmealView;

  private View relFamilySetmealView;

  private View ivBackView;

  private View tvAgreement1View;

  private View tvAgreement2View;

  public FaceSetMealFragment_ViewBinding(final FaceSetMealFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source, so a layout without one of these
    // views fails here rather than later with a null field; the description string is used in that
    // error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    // The view is looked up once as a plain View and then cast, so the same object serves both the
    // fragment field and the listener registration.
    view = Utils.findRequiredView(source, R.id.bt_face_pay, "field 'bt_face_pay' and method 'onViewClicked'");
    target.bt_face_pay = Utils.castView(view, R.id.bt_face_pay, "field 'bt_face_pay'", Button.class);
    btFacePayView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_setmeal_family = Utils.findRequiredViewAsType(source, R.id.tv_setmeal_family, "field 'tv_setmeal_family'", TextView.class);
    target.tv_setmeal_one = Utils.findRequiredViewAsType(source, R.id.tv_setmeal_one, "field 'tv_setmeal_one'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_one_setmeal, "field 'rel_one_setmeal' and method 'onViewClicked'");
    target.rel_one_setmeal = Utils.castView(view, R.id.rel_one_setmeal, "field 'rel_one_setmeal'", RelativeLayout.class);
    relOneSetmealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_family_setmeal, "field 'rel_family_setmeal' and method 'onViewClicked'");
    target.rel_family_setmeal = Utils.castView(view, R.id.rel_family_setmeal, "field 'rel_family_setmeal'", RelativeLayout.class);
    relFamilySetmealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is bound here; the fragment keeps no field for this view, so ivBackView is
    // the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement1, "method 'onViewClicked'");
    tvAgreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClicked'");
    tvAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes any later unbind hit the exception
    // instead of touching the fields again.
    FaceSetMealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view tree so those views are not
    // held after the view is torn down.
    target.recyclerView = null;
    target.bt_face_pay = null;
    target.tv_setmeal_family = null;
    target.tv_setmeal_one = null;
    target.rel_one_setmeal = null;
    target.rel_family_setmeal = null;

    // Each listener captured target, so removing it breaks the view's reference back to the
    // fragment.
    btFacePayView.setOnClickListener(null);
    btFacePayView = null;
    relOneSetmealView.setOnClickListener(null);
    relOneSetmealView = null;
    relFamilySetmealView.setOnClickListener(null);
    relFamilySetmealView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAgreement1View.setOnClickListener(null);
    tvAgreement1View = null;
    tvAgreement2View.setOnClickListener(null);
    tvAgreement2View = null;
  }
}
