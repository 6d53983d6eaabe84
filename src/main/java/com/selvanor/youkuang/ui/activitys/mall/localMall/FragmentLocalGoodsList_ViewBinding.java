/*
 * ButterKnife binding for FragmentLocalGoodsList. The constructor looks up the recycler view,
 * refresh layout and refresh header by id under the given root view and stores them in the
 * fragment's fields. unbind sets those fields back to null and works once per binding.
 */
package com.selvanor.youkuang.ui.activitys.mall.localMall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class FragmentLocalGoodsList_ViewBinding implements Unbinder {
  private FragmentLocalGoodsList target;

  public FragmentLocalGoodsList_ViewBinding(FragmentLocalGoodsList target, View source) {
    this.target = target;

    // Each lookup throws if no view has the id or the view is of another type, and the message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
  }

  @Override
  public void unbind() {
    FragmentLocalGoodsList target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
  }
}
