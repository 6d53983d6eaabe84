/*
 * Wires refreshLayout and recyclerView on PropertyVerificationLogFragment from the inflated source
 * view; either one missing from the layout throws at construction. There are no click bindings, so
 * unbind only nulls the two fields after its guard.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class PropertyVerificationLogFragment_ViewBinding implements Unbinder {
  private PropertyVerificationLogFragment target;

  public PropertyVerificationLogFragment_ViewBinding(PropertyVerificationLogFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PropertyVerificationLogFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
