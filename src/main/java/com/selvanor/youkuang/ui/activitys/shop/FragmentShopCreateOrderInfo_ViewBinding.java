/*
 * Binds the order-info layout's list, info text and pay button to the fields of a
 * FragmentShopCreateOrderInfo, and routes pay-button clicks to its onViewClicked. The constructor
 * does all lookups at once, and unbind clears them. unbind may be called only once; a second call
 * throws.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentShopCreateOrderInfo_ViewBinding implements Unbinder {
  private FragmentShopCreateOrderInfo target;

  /**
   * Holds the pay button apart from target.btOrderPay, so unbind can still remove the click
   * listener after the target's fields are nulled.
   */
  private View payView;

  public FragmentShopCreateOrderInfo_ViewBinding(final FragmentShopCreateOrderInfo target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvOrderBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_buy_info, "field 'mTvOrderBuyInfo'", TextView.class);
    // This lookup throws if the layout has no bt_order_pay view, so a layout change without this
    // id fails at bind time, not on click.
    view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'btOrderPay' and method 'onViewClicked'");
    target.btOrderPay = Utils.castView(view, R.id.bt_order_pay, "field 'btOrderPay'", Button.class);
    payView = view;
    // DebouncingOnClickListener drops clicks until its posted reset runs, so a quick double tap on
    // pay calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentShopCreateOrderInfo target = this.target;
    // this.target is nulled right after this check, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvOrderBuyInfo = null;
    target.btOrderPay = null;

    payView.setOnClickListener(null);
    payView = null;
  }
}
