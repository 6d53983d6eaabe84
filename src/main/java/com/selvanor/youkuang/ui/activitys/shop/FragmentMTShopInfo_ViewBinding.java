/*
 * Binds a FragmentMTShopInfo to its layout. The constructor finds the required recyclerView and
 * refreshLayout in the given root view and stores them on the fragment; unbind clears both fields
 * and its own reference.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class FragmentMTShopInfo_ViewBinding implements Unbinder {
  private FragmentMTShopInfo target;

  public FragmentMTShopInfo_ViewBinding(FragmentMTShopInfo target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentMTShopInfo target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
