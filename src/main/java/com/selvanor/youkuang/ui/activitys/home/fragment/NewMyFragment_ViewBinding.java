/*
 * Binds the fragment's list, refresh container and custom refresh header from the given root view
 * into its fields, then clears them on unbind.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class NewMyFragment_ViewBinding implements Unbinder {
  private NewMyFragment target;

  public NewMyFragment_ViewBinding(NewMyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another class, so the
    // layout must contain all three.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
  }

  @Override
  public void unbind() {
    NewMyFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
  }
}
