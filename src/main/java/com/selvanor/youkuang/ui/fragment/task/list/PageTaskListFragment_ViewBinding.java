/*
 * Binds the fragment's drop-down menu and container views from its inflated layout and clears them
 * again on unbind.
 */
package com.selvanor.youkuang.ui.fragment.task.list;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomDropDownMenu;

public class PageTaskListFragment_ViewBinding implements Unbinder {
  private PageTaskListFragment target;

  public PageTaskListFragment_ViewBinding(PageTaskListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has a different type.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.ddm_content, "field 'mDropDownMenu'", CustomDropDownMenu.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PageTaskListFragment target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mDropDownMenu = null;
    target.box = null;
  }
}
