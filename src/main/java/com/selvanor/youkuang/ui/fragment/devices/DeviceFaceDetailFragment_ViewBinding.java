/*
 * Binds DeviceFaceDetailFragment's fields to views in its inflated layout and routes clicks on
 * but_edit and tv_renew to its onViewClicked. The constructor looks up each id and fails with a
 * message naming the field when a view is missing. It keeps the two clicked views so unbind can
 * detach their listeners, and unbind clears every field and throws if called twice.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceFaceDetailFragment_ViewBinding implements Unbinder {
  private DeviceFaceDetailFragment target;

  private View butEditView;

  private View renewView;

  @UiThread
  public DeviceFaceDetailFragment_ViewBinding(final DeviceFaceDetailFragment target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvListNum = Utils.findRequiredViewAsType(source, R.id.tvListNum, "field 'tvListNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listData, "field 'recyclerView'", RecyclerView.class);
    // but_edit is both a field and a click source, so it is looked up once, then cast, and its
    // view kept in butEditView for unbind.
    view = Utils.findRequiredView(source, R.id.but_edit, "field 'but_edit' and method 'onViewClicked'");
    target.but_edit = Utils.castView(view, R.id.but_edit, "field 'but_edit'", Button.class);
    butEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_renew has no field in the fragment; only its listener is set, which is the sole reason
    // renewView is kept.
    view = Utils.findRequiredView(source, R.id.tv_renew, "method 'onViewClicked'");
    renewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceFaceDetailFragment target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvType = null;
    target.tvName = null;
    target.tvListNum = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.but_edit = null;

    butEditView.setOnClickListener(null);
    butEditView = null;
    renewView.setOnClickListener(null);
    renewView = null;
  }
}
