/*
 * Connects FaceCostPayAct's view fields to its layout and routes its clicks. The constructor looks
 * up each required view by id and casts it into the activity's field. For the two wallet/WeChat
 * rows, the Alipay row and the Pay button it also attaches a listener that forwards to
 * onViewClicked. Those four views are kept in fields so unbind can detach their listeners. unbind
 * clears the target and every reference, and a second call throws.
 */
package com.selvanor.youkuang.ui.activitys.community.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FaceCostPayAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses its null value to detect a repeated unbind.
   */
  private FaceCostPayAct target;

  /**
   * Holds the linWalletPay view so unbind can remove its click listener. The other three view
   * fields do the same for the WeChat row, the Alipay row and btnPay.
   */
  private View view7f0908de;

  private View view7f0908e0;

  private View view7f0908af;

  private View view7f09018a;

  public FaceCostPayAct_ViewBinding(FaceCostPayAct target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceCostPayAct_ViewBinding(final FaceCostPayAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tvWalletMoney, "field 'tvWalletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linWalletPay, "field 'linWalletPay' and method 'onViewClicked'");
    target.linWalletPay = Utils.castView(view, R.id.linWalletPay, "field 'linWalletPay'", LinearLayout.class);
    view7f0908de = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a quick double tap on these
    // views from calling onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linWeChatPay, "field 'linWeChatPay' and method 'onViewClicked'");
    target.linWeChatPay = Utils.castView(view, R.id.linWeChatPay, "field 'linWeChatPay'", LinearLayout.class);
    view7f0908e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAliPay, "field 'linAliPay' and method 'onViewClicked'");
    target.linAliPay = Utils.castView(view, R.id.linAliPay, "field 'linAliPay'", LinearLayout.class);
    view7f0908af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    view7f09018a = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTime = null;
    target.tvWalletMoney = null;
    target.linWalletPay = null;
    target.linWeChatPay = null;
    target.linAliPay = null;
    target.btnPay = null;

    // Removing the listeners drops the views' references to the activity, and the view fields are
    // then nulled.
    view7f0908de.setOnClickListener(null);
    view7f0908de = null;
    view7f0908e0.setOnClickListener(null);
    view7f0908e0 = null;
    view7f0908af.setOnClickListener(null);
    view7f0908af = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
  }
}
