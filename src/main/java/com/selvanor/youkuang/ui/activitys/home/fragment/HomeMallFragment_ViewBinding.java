/*
 * Binds the mall screen's list, refresh layout, refresh header, all-orders label and shopping cart
 * icon onto the fragment. The label and icon also get debounced click listeners that forward to
 * the fragment's onViewClicked. unbind, allowed once, nulls those five fields and detaches both
 * listeners through the views kept in this class.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class HomeMallFragment_ViewBinding implements Unbinder {
  private HomeMallFragment target;

  private View allOrderView;

  private View shoppingCartView;

  /**
   * A missing id or wrong view type throws IllegalStateException partway through, and any fields
   * already assigned stay set.
   */
  public HomeMallFragment_ViewBinding(HomeMallFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
    View view;
    // Looked up untyped so the same view serves both the tvAllOrder field and the click listener.
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onViewClicked'");
    target.tvAllOrder = Utils.castView(view, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping_cart, "field 'iv_shopping_cart' and method 'onViewClicked'");
    target.iv_shopping_cart = Utils.castView(view, R.id.iv_shopping_cart, "field 'iv_shopping_cart'", ImageView.class);
    shoppingCartView = view;
    // The listener captures the constructor's target parameter, so it keeps reaching the fragment
    // until unbind removes it below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that calling unbind again throws at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
    target.tvAllOrder = null;
    target.iv_shopping_cart = null;

    // Removing the listeners drops the views' references to the fragment that the anonymous
    // listeners hold.
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
  }
}
