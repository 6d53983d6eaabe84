/*
 * Binds DeviceSyncNumAct's code field, submit button and explanation text from a root view.
 * Debounced clicks on the button and the text go to onViewClicked(View), which tells them apart by
 * id. unbind nulls the three fields, detaches both listeners and throws if called again.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceSyncNumAct_ViewBinding implements Unbinder {
  private DeviceSyncNumAct target;

  /**
   * Both clickable views are kept so unbind can clear their listeners.
   */
  private View btnCommitView;
  private View tvExplainView;

  public DeviceSyncNumAct_ViewBinding(DeviceSyncNumAct target) {
    // The decor view of the activity's window is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSyncNumAct_ViewBinding(final DeviceSyncNumAct target, View source) {
    this.target = target;

    View view;
    target.etSyncNum = Utils.findRequiredViewAsType(source, R.id.etSyncNum, "field 'etSyncNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvExplain is found as a plain View and then cast, so a view of another type fails at the
    // cast with an error naming the field.
    view = Utils.findRequiredView(source, R.id.tvExplain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tvExplain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSyncNumAct target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSyncNum = null;
    target.btnCommit = null;
    target.tvExplain = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
  }
}
