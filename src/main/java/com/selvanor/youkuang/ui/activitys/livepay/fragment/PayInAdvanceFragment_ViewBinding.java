/*
 * Binds the prepay fragment's views and click handlers from its layout, and releases them again.
 * The constructor looks up each view by id, stores it in the fragment's fields, and routes clicks
 * on the four clickable views to onViewClicked. unbind reverses all of this once.
 */
package com.selvanor.youkuang.ui.activitys.livepay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class PayInAdvanceFragment_ViewBinding implements Unbinder {
  private PayInAdvanceFragment target;

  private View selectRoomClickView;
  private View dianfeiClickView;
  private View shuifeiClickView;
  private View confirmClickView;

  /**
   * findRequiredView and findRequiredViewAsType throw if the layout lacks the id or the view has
   * the wrong type, and the field name string is used in that message.
   */
  public PayInAdvanceFragment_ViewBinding(final PayInAdvanceFragment target, View source) {
    this.target = target;

    View view;
    target.roomNo = Utils.findRequiredViewAsType(source, R.id.roomNo, "field 'roomNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectRoom, "field 'selectRoom' and method 'onViewClicked'");
    target.selectRoom = Utils.castView(view, R.id.selectRoom, "field 'selectRoom'", TextView.class);
    selectRoomClickView = view;
    // The debouncing listener filters rapid repeat taps before forwarding them to onViewClicked,
    // so one quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dianfei, "field 'dianfei' and method 'onViewClicked'");
    target.dianfei = Utils.castView(view, R.id.dianfei, "field 'dianfei'", TextView.class);
    // The clicked view is kept so unbind can detach its listener later.
    dianfeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuifei, "field 'shuifei' and method 'onViewClicked'");
    target.shuifei = Utils.castView(view, R.id.shuifei, "field 'shuifei'", TextView.class);
    shuifeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayInAdvanceFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone.
    target.roomNo = null;
    target.selectRoom = null;
    target.dianfei = null;
    target.shuifei = null;
    target.money = null;
    target.confirm = null;
    target.gridView = null;
    target.box = null;

    // Removing the listeners drops the view-to-fragment reference that each anonymous listener
    // holds through target.
    selectRoomClickView.setOnClickListener(null);
    selectRoomClickView = null;
    dianfeiClickView.setOnClickListener(null);
    dianfeiClickView = null;
    shuifeiClickView.setOnClickListener(null);
    shuifeiClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
