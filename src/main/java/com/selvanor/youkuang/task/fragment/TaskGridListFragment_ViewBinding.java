/*
 * Attaches TaskGridListFragment's recyclerView and refreshLayout fields to views in its inflated
 * layout, and clears them again on unbind. The constructor looks up each view by id and type, and
 * the lookup fails if either view is missing.
 */
package com.selvanor.youkuang.task.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class TaskGridListFragment_ViewBinding implements Unbinder {
  private TaskGridListFragment target;

  public TaskGridListFragment_ViewBinding(TaskGridListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaskGridListFragment target = this.target;
    // unbind works only once; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
