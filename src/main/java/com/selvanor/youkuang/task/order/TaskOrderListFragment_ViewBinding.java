/*
 * Connects TaskOrderListFragment's recyclerView and refreshLayout fields to views in the inflated
 * layout, and clears them again on unbind.
 */
package com.selvanor.youkuang.task.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class TaskOrderListFragment_ViewBinding implements Unbinder {
    private TaskOrderListFragment target;

    @UiThread
    public TaskOrderListFragment_ViewBinding(TaskOrderListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with that id or the view is of another
        // type, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TaskOrderListFragment target = this.target;
        // unbind may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
