/*
 * Binds the list fragment's RecyclerView and SmartRefreshLayout fields from the inflated view, and
 * sets them back to null on unbind.
 */
package com.selvanor.youkuang.ui.fragment.task.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class ContrastPriceListFragment_ViewBinding implements Unbinder {
  private ContrastPriceListFragment target;

  public ContrastPriceListFragment_ViewBinding(ContrastPriceListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has another type, naming the field
    // in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContrastPriceListFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
