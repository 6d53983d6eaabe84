/*
 * Binds NewTaskOrderFragment's list and refresh views from the inflated source view in the
 * constructor and clears them in unbind. The constructor fails with the quoted description if
 * either id is absent or has the wrong type.
 */
package com.selvanor.youkuang.task.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class NewTaskOrderFragment_ViewBinding implements Unbinder {
  private NewTaskOrderFragment target;

  public NewTaskOrderFragment_ViewBinding(NewTaskOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewTaskOrderFragment target = this.target;
    // Nulling target first makes unbind one-shot, so a second call throws instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
