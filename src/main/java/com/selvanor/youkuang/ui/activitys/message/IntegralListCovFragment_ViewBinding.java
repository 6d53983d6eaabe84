/*
 * Finds the RecyclerView and SmartRefreshLayout in IntegralListCovFragment's layout and assigns
 * them to its fields, throwing if either id is missing; unbind nulls both.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class IntegralListCovFragment_ViewBinding implements Unbinder {
  private IntegralListCovFragment target;

  public IntegralListCovFragment_ViewBinding(IntegralListCovFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IntegralListCovFragment target = this.target;
    // The target field marks whether binding is live; a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
