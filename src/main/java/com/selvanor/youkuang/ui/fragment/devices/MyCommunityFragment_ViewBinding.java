/*
 * Connects the community fragment's refresh layout, header, list and empty box to views in its
 * layout. It also routes the submit button to onViewClicked through a debouncing listener. The
 * button is kept so that unbind can remove its listener and null the fragment's view fields.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class MyCommunityFragment_ViewBinding implements Unbinder {
  private MyCommunityFragment target;

  /**
   * Held only so that unbind can detach the button's listener.
   */
  private View view2131296704;

  public MyCommunityFragment_ViewBinding(final MyCommunityFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyBox = Utils.findRequiredViewAsType(source, R.id.emptyBox, "field 'emptyBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.but_put, "method 'onViewClicked'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCommunityFragment target = this.target;
    // unbind throws on a second call, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.refreshHeader = null;
    target.recyclerView = null;
    target.emptyBox = null;

    view2131296704.setOnClickListener(null);
    view2131296704 = null;
  }
}
