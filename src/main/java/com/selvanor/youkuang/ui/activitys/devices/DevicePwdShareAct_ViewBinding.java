/*
 * Binds the activity's layout views to its fields and routes clicks from seven of them to
 * onViewClicked, then undoes both in unbind. The constructor finds each required view by id under
 * a source view, which by default is the window's decor view, and casts it to the field's type.
 * Clickable views are also kept in private fields so unbind can detach their listeners after
 * clearing the activity's fields. unbind works once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DevicePwdShareAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private DevicePwdShareAct target;

  /**
   * Holds a clickable view only so unbind can remove its listener.
   */
  private View view2131299915;

  private View view2131299916;

  private View view2131299917;

  private View view2131299873;

  private View view2131298543;

  private View view2131298508;

  private View view2131296640;

  public DevicePwdShareAct_ViewBinding(DevicePwdShareAct target) {
    // Searches the whole window by using the activity's decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  public DevicePwdShareAct_ViewBinding(final DevicePwdShareAct target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or the view has the wrong type, and the given field
    // description goes into the error message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTime1, "field 'tvTime1' and method 'onViewClicked'");
    target.tvTime1 = Utils.castView(view, R.id.tvTime1, "field 'tvTime1'", TextView.class);
    view2131299915 = view;
    // A debouncing listener filters rapid repeat clicks, then forwards to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime2, "field 'tvTime2' and method 'onViewClicked'");
    target.tvTime2 = Utils.castView(view, R.id.tvTime2, "field 'tvTime2'", TextView.class);
    view2131299916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime3, "field 'tvTime3' and method 'onViewClicked'");
    target.tvTime3 = Utils.castView(view, R.id.tvTime3, "field 'tvTime3'", TextView.class);
    view2131299917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPassTime, "field 'linPassTime' and method 'onViewClicked'");
    target.linPassTime = Utils.castView(view, R.id.linPassTime, "field 'linPassTime'", LinearLayout.class);
    view2131298508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so it is not among the views unbind has to detach.
    target.view_f = Utils.findRequiredView(source, R.id.view_f, "field 'view_f'");
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", Button.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_date, "field 'linDate' and method 'onViewClicked'");
    target.linDate = Utils.castView(view, R.id.lin_date, "field 'linDate'", LinearLayout.class);
    view2131298543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linOtherTimes = Utils.findRequiredViewAsType(source, R.id.linOtherTimes, "field 'linOtherTimes'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOwner, "field 'tvOwner' and method 'onViewClicked'");
    target.tvOwner = Utils.castView(view, R.id.tvOwner, "field 'tvOwner'", TextView.class);
    view2131299873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicePwdShareAct target = this.target;
    // Clearing target before the other fields means an interrupted or repeated call cannot run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to its views.
    target.tvTime = null;
    target.tvDate = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.linPassTime = null;
    target.view_f = null;
    target.btnCreate = null;
    target.linDate = null;
    target.linOtherTimes = null;
    target.etName = null;
    target.tvOwner = null;

    // Removes each click listener so the views no longer call back into the activity.
    view2131299915.setOnClickListener(null);
    view2131299915 = null;
    view2131299916.setOnClickListener(null);
    view2131299916 = null;
    view2131299917.setOnClickListener(null);
    view2131299917 = null;
    view2131298508.setOnClickListener(null);
    view2131298508 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131298543.setOnClickListener(null);
    view2131298543 = null;
    view2131299873.setOnClickListener(null);
    view2131299873 = null;
  }
}
