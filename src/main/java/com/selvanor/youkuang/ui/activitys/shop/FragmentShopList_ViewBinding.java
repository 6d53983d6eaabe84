/*
 * Binds the list, refresh layout and refresh header of the shop-list layout to the fields of a
 * FragmentShopList. unbind nulls those three fields. The lookups throw at construction if the
 * layout lacks any of these ids.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class FragmentShopList_ViewBinding implements Unbinder {
  private FragmentShopList target;

  public FragmentShopList_ViewBinding(FragmentShopList target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
  }

  @Override
  public void unbind() {
    FragmentShopList target = this.target;
    // this.target is nulled just below, so this check makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
  }
}
