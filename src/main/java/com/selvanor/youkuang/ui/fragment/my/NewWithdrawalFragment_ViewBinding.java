/*
 * Connects NewWithdrawalFragment's view fields and click handling to an inflated layout, in the
 * form ButterKnife's Unbinder uses. The constructor finds each required view under the source
 * root, checks its type and stores it on the target. Four clickable views get debounced listeners
 * that all forward to the target's onViewClicked. unbind reverses this once: it clears the
 * target's fields, removes those listeners and drops its own references.
 */
package com.selvanor.youkuang.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class NewWithdrawalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings were already cleared.
   */
  private NewWithdrawalFragment target;

  /**
   * This and the next three view fields are kept only so unbind can detach the click listeners set
   * in the constructor.
   */
  private View view7f090fdb;

  private View view7f090e6a;

  private View view7f090f40;

  private View view7f090157;

  public NewWithdrawalFragment_ViewBinding(final NewWithdrawalFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing or the view has the wrong type; the quoted
    // description is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    // Finding and casting are separate steps here because the raw view is also needed to attach a
    // listener and to store for unbind.
    view = Utils.findRequiredView(source, R.id.tv_wx_pay, "field 'mwx_pay' and method 'onViewClicked'");
    target.mwx_pay = Utils.castView(view, R.id.tv_wx_pay, "field 'mwx_pay'", TextView.class);
    view7f090fdb = view;
    // The debouncing listener ignores clicks that come too quickly after one already handled.
    // Because all four views call the same onViewClicked, that method receives the clicked view to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ail_pay, "field 'mtv_ail_pay' and method 'onViewClicked'");
    target.mtv_ail_pay = Utils.castView(view, R.id.tv_ail_pay, "field 'mtv_ail_pay'", TextView.class);
    view7f090e6a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_bangding, "field 'tv_pay_bangding' and method 'onViewClicked'");
    target.tv_pay_bangding = Utils.castView(view, R.id.tv_pay_bangding, "field 'tv_pay_bangding'", TextView.class);
    view7f090f40 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pay_account = Utils.findRequiredViewAsType(source, R.id.tv_pay_account, "field 'tv_pay_account'", TextView.class);
    target.tv_pay_type_name = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_name, "field 'tv_pay_type_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onViewClicked'");
    // The confirm control is bound as a LinearLayout, not a Button, so the layout must declare
    // that type.
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", LinearLayout.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pay_dec = Utils.findRequiredViewAsType(source, R.id.tv_pay_dec, "field 'tv_pay_dec'", TextView.class);
    target.iv_pay_image = Utils.findRequiredViewAsType(source, R.id.iv_pay_image, "field 'iv_pay_image'", ImageView.class);
    target.mRlBannerAd = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'mRlBannerAd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewWithdrawalFragment target = this.target;
    // A second call fails here instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvBalance = null;
    target.mwx_pay = null;
    target.mtv_ail_pay = null;
    target.tv_pay_bangding = null;
    target.tv_pay_account = null;
    target.tv_pay_type_name = null;
    target.bt_confirm = null;
    target.tv_pay_dec = null;
    target.iv_pay_image = null;
    target.mRlBannerAd = null;

    // Each anonymous listener holds the final target, so removing it stops the views from keeping
    // the fragment reachable after unbind.
    view7f090fdb.setOnClickListener(null);
    view7f090fdb = null;
    view7f090e6a.setOnClickListener(null);
    view7f090e6a = null;
    view7f090f40.setOnClickListener(null);
    view7f090f40 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
  }
}
