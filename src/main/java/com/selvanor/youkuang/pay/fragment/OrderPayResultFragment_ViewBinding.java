/*
 * Butter Knife binding for OrderPayResultFragment. The constructor finds each annotated view by id
 * under the given root view and assigns it to the matching fragment field, and unbind sets those
 * fields back to null. findRequiredViewAsType fails when a view is missing or has another type, so
 * the layout must contain all eleven ids.
 */
package com.selvanor.youkuang.pay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class OrderPayResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings have already been cleared.
   */
  private OrderPayResultFragment target;

  public OrderPayResultFragment_ViewBinding(OrderPayResultFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error message if this lookup fails.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_pay_result = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tv_pay_result'", TextView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", RelativeLayout.class);
    target.mRlBannerAd = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'mRlBannerAd'", FrameLayout.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayOrderId = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_id, "field 'tvPayOrderId'", TextView.class);
    target.linPayOrderInfo = Utils.findRequiredViewAsType(source, R.id.lin_pay_order_info, "field 'linPayOrderInfo'", LinearLayout.class);
    target.btOrderInfo = Utils.findRequiredViewAsType(source, R.id.bt_order_info, "field 'btOrderInfo'", Button.class);
  }

  @Override
  public void unbind() {
    OrderPayResultFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call is caught by the check above.
    this.target = null;

    target.tv_title = null;
    target.iv_logo = null;
    target.tv_pay_result = null;
    target.box = null;
    target.mRlBannerAd = null;
    target.ivTopBack = null;
    target.tvPayMoney = null;
    target.tvPayTime = null;
    target.tvPayOrderId = null;
    target.linPayOrderInfo = null;
    target.btOrderInfo = null;
  }
}
