/*
 * Binds PropertyCostCommunityAct's views from a root view and sends clicks on linCommunity and
 * btnNext to onViewClicked through ButterKnife's debouncing listeners. The one-argument
 * constructor uses the window's decor view as the root. unbind reverses all of this, and it may
 * run only once.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class PropertyCostCommunityAct_ViewBinding implements Unbinder {
  private PropertyCostCommunityAct target;

  /**
   * Kept so that unbind can remove the click listeners after the target's fields are cleared.
   */
  private View linCommunityView;
  private View btnNextView;

  @UiThread
  public PropertyCostCommunityAct_ViewBinding(PropertyCostCommunityAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyCostCommunityAct_ViewBinding(final PropertyCostCommunityAct target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field.
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tvCommunity, "field 'tvCommunity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linCommunity, "field 'linCommunity' and method 'onViewClicked'");
    target.linCommunity = Utils.castView(view, R.id.linCommunity, "field 'linCommunity'", LinearLayout.class);
    linCommunityView = view;
    // The debouncing listener ignores a quick repeat tap, so one tap does not open the picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCostCommunityAct target = this.target;
    // A second call to unbind throws instead of failing on the already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommunity = null;
    target.linCommunity = null;
    target.btnNext = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    linCommunityView.setOnClickListener(null);
    linCommunityView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
