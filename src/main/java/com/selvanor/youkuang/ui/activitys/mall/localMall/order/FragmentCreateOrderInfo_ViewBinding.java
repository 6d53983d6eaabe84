/*
 * Wires a FragmentCreateOrderInfo instance to its inflated layout. The constructor finds the list,
 * the purchase-info text and the pay button in the source view, stores them in the fragment's
 * fields, and sends debounced pay-button clicks to the fragment's onViewClicked. unbind clears
 * those fields and the listener, and it may run only once.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentCreateOrderInfo_ViewBinding implements Unbinder {
  private FragmentCreateOrderInfo target;

  private View btOrderPayView;

  public FragmentCreateOrderInfo_ViewBinding(
      final FragmentCreateOrderInfo target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvOrderBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_buy_info, "field 'mTvOrderBuyInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'mBtOrderPay' and method 'onViewClicked'");
    target.mBtOrderPay = Utils.castView(view, R.id.bt_order_pay, "field 'mBtOrderPay'", TextView.class);
    // The raw view is kept so unbind can still detach its listener after the fragment's field has
    // been nulled.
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
    FragmentCreateOrderInfo target = this.target;
    // A repeated unbind throws here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvOrderBuyInfo = null;
    target.mBtOrderPay = null;

    btOrderPayView.setOnClickListener(null);
    btOrderPayView = null;
  }
}
