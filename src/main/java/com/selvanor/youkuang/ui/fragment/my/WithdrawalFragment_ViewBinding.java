/*
 * Binds the withdrawal screen's views into a fragment's fields, and sends clicks on three of those
 * views to the fragment's single onViewClicked handler. The constructor looks up each view by
 * resource id in the given root view and throws if one is missing or has the wrong type. It keeps
 * the three clickable views in fields so that unbind can find them later. unbind clears the
 * fragment's fields and detaches those listeners, and it may run only once.
 */
package com.selvanor.youkuang.ui.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class WithdrawalFragment_ViewBinding implements Unbinder {
  private WithdrawalFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener; the two fields below serve the
   * same purpose for the other two clickable views.
   */
  private View view2131296389;

  private View view2131296383;

  private View view2131296342;

  public WithdrawalFragment_ViewBinding(final WithdrawalFragment target, View source) {
    this.target = target;

    View view;
    target.etMoneyValue = Utils.findRequiredViewAsType(source, R.id.et_money_value, "field 'etMoneyValue'", EditText.class);
    target.tvMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'tvMoneyValue'", TextView.class);
    target.superCbAilPay = Utils.findRequiredViewAsType(source, R.id.super_cb_ail_pay, "field 'superCbAilPay'", SuperTextView.class);
    // The description names both the field and the handler, so a lookup failure message says why
    // the view was required.
    view = Utils.findRequiredView(source, R.id.super_wei_pay_info, "field 'superWeiPayInfo' and method 'onViewClicked'");
    target.superWeiPayInfo = Utils.castView(view, R.id.super_wei_pay_info, "field 'superWeiPayInfo'", SuperTextView.class);
    view2131296389 = view;
    // The debouncing listener ignores clicks that come too close together, so a quick double tap
    // gives one onViewClicked call. All three views share that one handler, which can tell them
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_ail_pay_info, "field 'superAilPayInfo' and method 'onViewClicked'");
    target.superAilPayInfo = Utils.castView(view, R.id.super_ail_pay_info, "field 'superAilPayInfo'", SuperTextView.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.superWeiPay = Utils.findRequiredViewAsType(source, R.id.super_wei_pay, "field 'superWeiPay'", SuperTextView.class);
    target.stvName = Utils.findRequiredViewAsType(source, R.id.stv_name, "field 'stvName'", SuperTextView.class);
    target.stvAilPayNumber = Utils.findRequiredViewAsType(source, R.id.stv_ail_pay_number, "field 'stvAilPayNumber'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlBannerAd = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'mRlBannerAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawalFragment target = this.target;
    // Because target is nulled on the first call, a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoneyValue = null;
    target.tvMoneyValue = null;
    target.superCbAilPay = null;
    target.superWeiPayInfo = null;
    target.superAilPayInfo = null;
    target.superWeiPay = null;
    target.stvName = null;
    target.stvAilPayNumber = null;
    target.btConfirm = null;
    target.mRlBannerAd = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // fragment.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
