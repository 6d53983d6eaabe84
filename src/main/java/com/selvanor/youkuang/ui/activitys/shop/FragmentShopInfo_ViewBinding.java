/*
 * Binds the RecyclerView field of a FragmentShopInfo from its inflated view and clears it again on
 * unbind.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class FragmentShopInfo_ViewBinding implements Unbinder {
  private FragmentShopInfo target;

  /**
   * The lookup throws if the id is missing from fragment_shop_info or has another type.
   */
  public FragmentShopInfo_ViewBinding(FragmentShopInfo target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentShopInfo target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the view once bindings are released.
    target.recyclerView = null;
  }
}
