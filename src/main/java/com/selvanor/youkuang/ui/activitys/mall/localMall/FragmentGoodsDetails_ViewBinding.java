/*
 * Connects FragmentGoodsDetails' list, refresh layout and header fields to views in the source
 * view. It also binds the home text and the buy button and sends clicks on either to the
 * fragment's onViewClicked, which tells them apart by view id. unbind clears every bound field and
 * removes both click listeners, so the fragment and its views no longer refer to each other after
 * the page's views go away.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class FragmentGoodsDetails_ViewBinding implements Unbinder {
  private FragmentGoodsDetails target;

  private View mTVMallHomeView;

  private View mBtMallBuyView;

  @UiThread
  public FragmentGoodsDetails_ViewBinding(FragmentGoodsDetails target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
    view = Utils.findRequiredView(source, R.id.tv_mall_home, "field 'mTVMallHome' and method 'onViewClicked'");
    target.mTVMallHome = Utils.castView(view, R.id.tv_mall_home, "field 'mTVMallHome'", TextView.class);
    // Kept so unbind can detach this view's listener.
    mTVMallHomeView = view;
    // The debouncing listener drops clicks that arrive right after another click, on either bound
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view local is reused for the buy button after the home text is bound.
    view = Utils.findRequiredView(source, R.id.bt_mall_buy, "field 'mBtMallBuy' and method 'onViewClicked'");
    target.mBtMallBuy = Utils.castView(view, R.id.bt_mall_buy, "field 'mBtMallBuy'", Button.class);
    mBtMallBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FragmentGoodsDetails target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
    target.mTVMallHome = null;
    target.mBtMallBuy = null;

    // Removing each listener releases that view's reference to the fragment.
    mTVMallHomeView.setOnClickListener(null);
    mTVMallHomeView = null;
    mBtMallBuyView.setOnClickListener(null);
    mBtMallBuyView = null;
  }
}
