/*
 * Binds NewMemberListFragment's mDropDownMenu field to the ddm_content view found in the source
 * view, and sets the field back to null on unbind.
 */
package com.selvanor.youkuang.task.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomDropDownMenu;

public class NewMemberListFragment_ViewBinding implements Unbinder {
  private NewMemberListFragment target;

  public NewMemberListFragment_ViewBinding(NewMemberListFragment target, View source) {
    this.target = target;

    // Throws when source has no view with that id.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.ddm_content, "field 'mDropDownMenu'", CustomDropDownMenu.class);
  }

  @Override
  public void unbind() {
    NewMemberListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
