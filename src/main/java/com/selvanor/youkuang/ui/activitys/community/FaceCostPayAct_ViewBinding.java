/*
 * ButterKnife binding for FaceCostPayAct: it looks up the required views, assigns them to the
 * activity's fields and sends clicks on the three payment rows and the Pay button to
 * onViewClicked. unbind clears those fields and listeners.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FaceCostPayAct_ViewBinding implements Unbinder {
  private FaceCostPayAct target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View linWalletPayView;
  private View linWeChatPayView;
  private View linAliPayView;
  private View btnPayView;

  public FaceCostPayAct_ViewBinding(FaceCostPayAct target) {
    // Binds against the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FaceCostPayAct_ViewBinding(final FaceCostPayAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tvWalletMoney, "field 'tvWalletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linWalletPay, "field 'linWalletPay' and method 'onViewClicked'");
    target.linWalletPay = Utils.castView(view, R.id.linWalletPay, "field 'linWalletPay'", LinearLayout.class);
    linWalletPayView = view;
    // DebouncingOnClickListener filters rapid repeat taps, which limits duplicate order creation
    // from double-tapping.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linWeChatPay, "field 'linWeChatPay' and method 'onViewClicked'");
    target.linWeChatPay = Utils.castView(view, R.id.linWeChatPay, "field 'linWeChatPay'", LinearLayout.class);
    linWeChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAliPay, "field 'linAliPay' and method 'onViewClicked'");
    target.linAliPay = Utils.castView(view, R.id.linAliPay, "field 'linAliPay'", LinearLayout.class);
    linAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceCostPayAct target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTime = null;
    target.tvWalletMoney = null;
    target.linWalletPay = null;
    target.linWeChatPay = null;
    target.linAliPay = null;
    target.btnPay = null;

    linWalletPayView.setOnClickListener(null);
    linWalletPayView = null;
    linWeChatPayView.setOnClickListener(null);
    linWeChatPayView = null;
    linAliPayView.setOnClickListener(null);
    linAliPayView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
