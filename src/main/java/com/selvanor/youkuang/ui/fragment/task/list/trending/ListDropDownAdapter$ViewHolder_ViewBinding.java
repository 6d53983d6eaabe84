/*
 * Connects the list holder's text field to the item view with id text, and releases that reference
 * on unbind.
 */
package com.selvanor.youkuang.ui.fragment.task.list.trending;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class ListDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownAdapter.ViewHolder target;

  public ListDropDownAdapter$ViewHolder_ViewBinding(ListDropDownAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is absent or has the wrong type.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDropDownAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.mText = null;
  }
}
