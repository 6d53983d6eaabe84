/*
 * Connects a FragmentOrderInfo to its inflated layout. The constructor finds the list, both action
 * buttons and the button bar in the source view and stores them in the fragment's fields. It also
 * makes both buttons forward debounced clicks to the fragment's onViewClicked, which tells them
 * apart by view id. A missing view makes the constructor throw. unbind clears those fields and
 * both click listeners, and a second unbind throws because the target is already null.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentOrderInfo_ViewBinding implements Unbinder {
  private FragmentOrderInfo target;

  private View btOrderOperation1View;

  private View btOrderOperationView;

  public FragmentOrderInfo_ViewBinding(final FragmentOrderInfo target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_order_operation1, "field 'mBtOrderOperation1' and method 'onViewClicked'");
    target.mBtOrderOperation1 = Utils.castView(view, R.id.bt_order_operation1, "field 'mBtOrderOperation1'", TextView.class);
    // The raw views are kept so unbind can detach their listeners after the fragment's fields are
    // cleared.
    btOrderOperation1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_operation, "field 'mBtOrderOperation' and method 'onViewClicked'");
    target.mBtOrderOperation = Utils.castView(view, R.id.bt_order_operation, "field 'mBtOrderOperation'", TextView.class);
    btOrderOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRelOrderOperation = Utils.findRequiredViewAsType(source, R.id.rel_order_operation, "field 'mRelOrderOperation'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentOrderInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBtOrderOperation1 = null;
    target.mBtOrderOperation = null;
    target.mRelOrderOperation = null;

    // Removing the listeners stops the buttons from holding references back to the fragment.
    btOrderOperation1View.setOnClickListener(null);
    btOrderOperation1View = null;
    btOrderOperationView.setOnClickListener(null);
    btOrderOperationView = null;
  }
}
