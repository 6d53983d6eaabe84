/*
 * Connects a DeviceManageAct to its layout: seven views are looked up by id into the activity's
 * fields. Four of them, the right title image and the three record and person rows, forward clicks
 * to onViewClicked(View). Each clickable view is also held in a field here, so unbind can detach
 * its listener after nulling the activity's fields. unbind clears the activity reference first and
 * throws if called again.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceManageAct_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as cleared.
   */
  private DeviceManageAct target;

  private View imgRightView;

  private View linWaveRecordView;

  private View linPwdRecordView;

  private View linPersonManageView;

  /**
   * Searches the window's decor view, so the layout must already be set on the activity.
   */
  public DeviceManageAct_ViewBinding(DeviceManageAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceManageAct_ViewBinding(final DeviceManageAct target, View source) {
    this.target = target;

    View view;
    // The raw lookup comes first so the same view can be cast into imgRight, kept for unbind and
    // given a listener; a missing id throws with this description instead of yielding null.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    // Debouncing drops a click that arrives before the previous one has been processed. Passing
    // the view on lets onViewClicked switch on its id, and the three listeners below do the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only show data use the typed lookup with no listener; imgState and tvState at the
    // end follow this pattern.
    target.tvSafeTime = Utils.findRequiredViewAsType(source, R.id.tvSafeTime, "field 'tvSafeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linWaveRecord, "field 'linWaveRecord' and method 'onViewClicked'");
    target.linWaveRecord = Utils.castView(view, R.id.linWaveRecord, "field 'linWaveRecord'", LinearLayout.class);
    linWaveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPwdRecord, "field 'linPwdRecord' and method 'onViewClicked'");
    target.linPwdRecord = Utils.castView(view, R.id.linPwdRecord, "field 'linPwdRecord'", LinearLayout.class);
    linPwdRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPersonManage, "field 'linPersonManage' and method 'onViewClicked'");
    target.linPersonManage = Utils.castView(view, R.id.linPersonManage, "field 'linPersonManage'", LinearLayout.class);
    linPersonManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgState = Utils.findRequiredViewAsType(source, R.id.imgState, "field 'imgState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceManageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRight = null;
    target.tvSafeTime = null;
    target.linWaveRecord = null;
    target.linPwdRecord = null;
    target.linPersonManage = null;
    target.imgState = null;
    target.tvState = null;

    // Detaching the listeners releases the inner classes that capture the activity.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    linWaveRecordView.setOnClickListener(null);
    linWaveRecordView = null;
    linPwdRecordView.setOnClickListener(null);
    linPwdRecordView = null;
    linPersonManageView.setOnClickListener(null);
    linPersonManageView = null;
  }
}
