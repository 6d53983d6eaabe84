/*
 * Binds FaceCostAct's views by id and routes clicks on tv_right, tvPay and tvAll to onViewClicked
 * through debouncing listeners. The one-argument constructor searches from the window's decor
 * view. The three clickable views are kept so unbind can detach their listeners. unbind also nulls
 * the target's view fields. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FaceCostAct_ViewBinding implements Unbinder {
  private FaceCostAct target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View viewTvRight;

  private View viewTvPay;

  private View viewTvAll;

  public FaceCostAct_ViewBinding(FaceCostAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceCostAct_ViewBinding(final FaceCostAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised if the view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FaceCostAct target = this.target;
    // target is nulled just after this check, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvRoomName = null;
    target.tvTotal = null;
    target.tvPay = null;
    target.tvAll = null;
    target.listView = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
  }
}
