package com.selvanor.youkuang.ui.activitys.accessControl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class BindRoomInfoFragment_ViewBinding implements Unbinder {
  private BindRoomInfoFragment target;

  public BindRoomInfoFragment_ViewBinding(BindRoomInfoFragment target, View source) {
    this.target = target;

    target.lin_select_room = Utils.findRequiredViewAsType(source, R.id.lin_select_room, "field 'lin_select_room'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.communitySearch = Utils.findRequiredViewAsType(source, R.id.edit_communitySearch, "field 'communitySearch'", EditText.class);
    target.recyclerView_selector = Utils.findRequiredViewAsType(source, R.id.recyclerView_selector, "field 'recyclerView_selector'", RecyclerView.class);
    // The field recyclerView_list is bound to the id recyclerView, not to a matching name.
    target.recyclerView_list = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView_list'", RecyclerView.class);
    target.lin_no_data = Utils.findRequiredViewAsType(source, R.id.lin_no_data, "field 'lin_no_data'", LinearLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    BindRoomInfoFragment target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the binding stops
    // referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the fragment no longer holds its destroyed views.
    target.lin_select_room = null;
    target.tv_tip = null;
    target.communitySearch = null;
    target.recyclerView_selector = null;
    target.recyclerView_list = null;
    target.lin_no_data = null;
    target.tv_info = null;
  }
}
