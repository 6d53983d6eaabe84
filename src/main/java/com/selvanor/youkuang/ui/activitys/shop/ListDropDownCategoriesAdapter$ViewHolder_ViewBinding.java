/*
 * Binds a ViewHolder's mText to the R.id.text view and releases it again on unbind.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class ListDropDownCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownCategoriesAdapter.ViewHolder target;

  public ListDropDownCategoriesAdapter$ViewHolder_ViewBinding(ListDropDownCategoriesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if R.id.text is missing from the row view or is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDropDownCategoriesAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
