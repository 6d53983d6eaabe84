/*
 * Wires PropertyVerificationFragment's five view fields and attaches debounced click listeners to
 * but_verif and but_verif_log, both calling onViewClicked. but_verif_log gets a listener but no
 * field, so the fragment tells the two buttons apart only by view id. unbind clears the fields and
 * both listeners.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class PropertyVerificationFragment_ViewBinding implements Unbinder {
  private PropertyVerificationFragment target;

  /**
   * Holds the but_verif view so its listener can be removed in unbind.
   */
  private View view7f0901c1;

  /**
   * Holds the but_verif_log view, the only reference kept to it, because the fragment has no field
   * for it.
   */
  private View view7f0901c2;

  public PropertyVerificationFragment_ViewBinding(final PropertyVerificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_select_c_name = Utils.findRequiredViewAsType(source, R.id.tv_select_c_name, "field 'tv_select_c_name'", TextView.class);
    target.tv_select_c_room = Utils.findRequiredViewAsType(source, R.id.tv_select_c_room, "field 'tv_select_c_room'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    // findRequiredView throws if but_verif is missing from the layout; the same view is then cast
    // to Button for the field.
    view = Utils.findRequiredView(source, R.id.but_verif, "field 'but_verif' and method 'onViewClicked'");
    target.but_verif = Utils.castView(view, R.id.but_verif, "field 'but_verif'", Button.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because this button is bound for clicks and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.but_verif_log, "method 'onViewClicked'");
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyVerificationFragment target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_c_name = null;
    target.tv_select_c_room = null;
    target.tv_phone = null;
    target.edit_name = null;
    target.but_verif = null;

    // Removing both listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
  }
}
