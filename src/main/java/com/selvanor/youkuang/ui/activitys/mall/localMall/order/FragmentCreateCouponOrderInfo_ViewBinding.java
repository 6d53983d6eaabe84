/*
 * Wires a FragmentCreateCouponOrderInfo instance to its inflated layout. The constructor finds the
 * list, the purchase-info text and the pay button in the source view, stores them in the
 * fragment's fields, and routes debounced pay-button clicks to the fragment's onViewClicked.
 * unbind reverses this once: it clears those fields and the click listener so the fragment no
 * longer holds views.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentCreateCouponOrderInfo_ViewBinding implements Unbinder {
  private FragmentCreateCouponOrderInfo target;

  private View btOrderPayView;

  public FragmentCreateCouponOrderInfo_ViewBinding(
      final FragmentCreateCouponOrderInfo target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvOrderBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_buy_info, "field 'mTvOrderBuyInfo'", TextView.class);
    // The description string is used only in the error that findRequiredView raises when the
    // layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'mBtOrderPay' and method 'onViewClicked'");
    target.mBtOrderPay = Utils.castView(view, R.id.bt_order_pay, "field 'mBtOrderPay'", TextView.class);
    btOrderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

  }

  @Override
  public void unbind() {
    FragmentCreateCouponOrderInfo target = this.target;
    // A second unbind finds the target already null and throws rather than touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvOrderBuyInfo = null;
    target.mBtOrderPay = null;

    btOrderPayView.setOnClickListener(null);
    btOrderPayView = null;
  }
}
