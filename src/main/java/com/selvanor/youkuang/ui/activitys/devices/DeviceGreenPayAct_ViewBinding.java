/*
 * Connects DeviceGreenPayAct's bound fields to views inside a root view and sends clicks on the
 * two payment rows and both buttons to the activity's onViewClicked. The constructor looks up each
 * view by id and casts it to the field's type. The clickable views are kept so that unbind can
 * remove their listeners. unbind then clears every field, so the activity stops holding its views.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceGreenPayAct_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the bindings as cleared.
   */
  private DeviceGreenPayAct target;

  /**
   * These four views are kept only so unbind can detach the click listeners it attached.
   */
  private View linWalletPayView;
  private View linAliPayView;
  private View btnDismissView;
  private View btnPayView;

  /**
   * Uses the activity window's decor view as the root for all view lookups.
   */
  public DeviceGreenPayAct_ViewBinding(DeviceGreenPayAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGreenPayAct_ViewBinding(final DeviceGreenPayAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not found in the layout. The description string names
    // the field and the method, to identify the binding in the error message.
    view = Utils.findRequiredView(source, R.id.linWalletPay, "field 'linWalletPay' and method 'onViewClicked'");
    target.linWalletPay = Utils.castView(view, R.id.linWalletPay, "field 'linWalletPay'", LinearLayout.class);
    linWalletPayView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before forwarding to
    // onViewClicked. The same pattern is repeated for each clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAliPay, "field 'linAliPay' and method 'onViewClicked'");
    target.linAliPay = Utils.castView(view, R.id.linAliPay, "field 'linAliPay'", LinearLayout.class);
    linAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text and image views are display-only, so they are looked up and cast with no listener
    // attached.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tvWalletMoney, "field 'tvWalletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDismiss, "field 'btnDismiss' and method 'onViewClicked'");
    target.btnDismiss = Utils.castView(view, R.id.btnDismiss, "field 'btnDismiss'", Button.class);
    btnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgCheckWallet = Utils.findRequiredViewAsType(source, R.id.imgCheckWallet, "field 'imgCheckWallet'", ImageView.class);
    target.imgCheckAli = Utils.findRequiredViewAsType(source, R.id.imgCheckAli, "field 'imgCheckAli'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceGreenPayAct target = this.target;
    // Calling unbind a second time fails, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWalletPay = null;
    target.linAliPay = null;
    target.tvMoney = null;
    target.tvWalletMoney = null;
    target.btnDismiss = null;
    target.btnPay = null;
    target.imgCheckWallet = null;
    target.imgCheckAli = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    linWalletPayView.setOnClickListener(null);
    linWalletPayView = null;
    linAliPayView.setOnClickListener(null);
    linAliPayView = null;
    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
