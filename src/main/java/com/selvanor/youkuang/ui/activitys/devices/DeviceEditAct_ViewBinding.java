/*
 * Wires DeviceEditAct's view fields and click handling to its layout for ButterKnife. The
 * constructor looks up each id under the given root and assigns the typed view to the activity
 * field. It also routes clicks on the delete icon, the local-management row and the save button to
 * onViewClicked. unbind reverses this by clearing the fields and detaching the listeners, and it
 * may be called only once per binding.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceEditAct_ViewBinding implements Unbinder {
  private DeviceEditAct target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are nulled.
   */
  private View viewImgRight;

  private View viewLinLocal;

  private View viewBtnEdit;

  public DeviceEditAct_ViewBinding(DeviceEditAct target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceEditAct_ViewBinding(final DeviceEditAct target, View source) {
    this.target = target;

    View view;
    // These are required lookups. If an id is missing or its view has the wrong type, binding
    // fails at once instead of leaving a null field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etWelcome = Utils.findRequiredViewAsType(source, R.id.etWelcome, "field 'etWelcome'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onViewClicked'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    viewImgRight = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks yields one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgLocal = Utils.findRequiredViewAsType(source, R.id.imgLocal, "field 'imgLocal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linLocal, "field 'linLocal' and method 'onViewClicked'");
    target.linLocal = Utils.castView(view, R.id.linLocal, "field 'linLocal'", LinearLayout.class);
    viewLinLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", Button.class);
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceEditAct target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etWelcome = null;
    target.etAddress = null;
    target.img_right = null;
    target.imgLocal = null;
    target.linLocal = null;
    target.tvState = null;
    target.btnEdit = null;

    // Detaching the listeners releases the anonymous listeners' hold on the activity.
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
    viewLinLocal.setOnClickListener(null);
    viewLinLocal = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
  }
}
