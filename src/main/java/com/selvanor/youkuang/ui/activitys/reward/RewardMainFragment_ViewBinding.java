/*
 * ButterKnife binding for the reward fragment: the constructor looks up the list and the refresh
 * layout under the source view and stores them in the fragment's fields. Unbind nulls both and may
 * run only once.
 */
package com.selvanor.youkuang.ui.activitys.reward;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class RewardMainFragment_ViewBinding implements Unbinder {

  private RewardMainFragment target;

  @UiThread
  public RewardMainFragment_ViewBinding(RewardMainFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout is required like the list: a missing id, or a view of another type,
    // throws here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RewardMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeat call fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
