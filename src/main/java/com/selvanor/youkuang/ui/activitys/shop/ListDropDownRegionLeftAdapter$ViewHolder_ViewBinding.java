/*
 * Binds the text view of a left-list row holder to its row view and clears that reference on
 * unbind; unbind may run only once per binding.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class ListDropDownRegionLeftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownRegionLeftAdapter.ViewHolder target;

  public ListDropDownRegionLeftAdapter$ViewHolder_ViewBinding(
      ListDropDownRegionLeftAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with the text id, or if that view is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDropDownRegionLeftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
