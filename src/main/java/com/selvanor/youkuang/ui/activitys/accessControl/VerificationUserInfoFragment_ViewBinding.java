/*
 * Binds seven required views of a VerificationUserInfoFragment from its layout and releases them
 * again. Five of those views (the select row, the three role labels and the verify button) get a
 * debounced listener that forwards every click to the single onViewClicked, which branches on the
 * view id. Each clickable view is also kept in its own field so that unbind can detach its
 * listener. The two text labels only get their fields filled.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class VerificationUserInfoFragment_ViewBinding implements Unbinder {
  private VerificationUserInfoFragment target;

  /**
   * Each of these five fields holds a view whose listener unbind must clear.
   */
  private View relSelectClickView;

  private View huzhuClickView;

  private View chengyuanClickView;

  private View zhukeClickView;

  private View butVerifClickView;

  /**
   * Every lookup is required, so a layout without any of these ids fails here rather than leaving
   * a field null.
   */
  public VerificationUserInfoFragment_ViewBinding(final VerificationUserInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched once and cast separately, so the same instance serves both the fragment
    // field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.rel_select, "field 'rel_select' and method 'onViewClicked'");
    target.rel_select = Utils.castView(view, R.id.rel_select, "field 'rel_select'", RelativeLayout.class);
    relSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_select_c_name = Utils.findRequiredViewAsType(source, R.id.tv_select_c_name, "field 'tv_select_c_name'", TextView.class);
    target.tv_select_c_room = Utils.findRequiredViewAsType(source, R.id.tv_select_c_room, "field 'tv_select_c_room'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bing_huzhu, "field 'tv_bing_huzhu' and method 'onViewClicked'");
    target.tv_bing_huzhu = Utils.castView(view, R.id.tv_bing_huzhu, "field 'tv_bing_huzhu'", TextView.class);
    huzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bing_chengyuan, "field 'tv_bing_chengyuan' and method 'onViewClicked'");
    target.tv_bing_chengyuan = Utils.castView(view, R.id.tv_bing_chengyuan, "field 'tv_bing_chengyuan'", TextView.class);
    chengyuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bing_zhuke, "field 'tv_bing_zhuke' and method 'onViewClicked'");
    target.tv_bing_zhuke = Utils.castView(view, R.id.tv_bing_zhuke, "field 'tv_bing_zhuke'", TextView.class);
    zhukeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_verif, "field 'but_verif' and method 'onViewClicked'");
    target.but_verif = Utils.castView(view, R.id.but_verif, "field 'but_verif'", Button.class);
    butVerifClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationUserInfoFragment target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel_select = null;
    target.tv_select_c_name = null;
    target.tv_select_c_room = null;
    target.tv_bing_huzhu = null;
    target.tv_bing_chengyuan = null;
    target.tv_bing_zhuke = null;
    target.but_verif = null;

    relSelectClickView.setOnClickListener(null);
    relSelectClickView = null;
    huzhuClickView.setOnClickListener(null);
    huzhuClickView = null;
    chengyuanClickView.setOnClickListener(null);
    chengyuanClickView = null;
    zhukeClickView.setOnClickListener(null);
    zhukeClickView = null;
    butVerifClickView.setOnClickListener(null);
    butVerifClickView = null;
  }
}
