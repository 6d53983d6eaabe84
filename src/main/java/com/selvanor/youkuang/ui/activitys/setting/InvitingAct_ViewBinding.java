/*
 * Binds three share buttons of an InvitingAct screen to its fields and sends all their clicks to
 * the activity's single onViewClicked handler. The constructor finds each view under a root view
 * and stores it on the target. It also keeps its own reference to the view and attaches a
 * debouncing click listener. unbind reverses all of this and may run only once.
 */
package com.selvanor.youkuang.ui.activitys.setting;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class InvitingAct_ViewBinding implements Unbinder {
  private InvitingAct target;

  /**
   * The binding keeps its own reference so unbind can still remove the listener after the target's
   * fields are set to null.
   */
  private View view7f090197;

  private View view7f090188;

  private View view7f09018b;

  public InvitingAct_ViewBinding(InvitingAct target) {
    // When no root is given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InvitingAct_ViewBinding(final InvitingAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text when the id is not under the root, rather
    // than returning null.
    view = Utils.findRequiredView(source, R.id.btnWeChat, "field 'btnWeChat' and method 'onViewClicked'");
    target.btnWeChat = Utils.castView(view, R.id.btnWeChat, "field 'btnWeChat'", Button.class);
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoments, "field 'btnMoments' and method 'onViewClicked'");
    target.btnMoments = Utils.castView(view, R.id.btnMoments, "field 'btnMoments'", Button.class);
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQQ, "field 'btnQQ' and method 'onViewClicked'");
    target.btnQQ = Utils.castView(view, R.id.btnQQ, "field 'btnQQ'", Button.class);
    view7f09018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvitingAct target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWeChat = null;
    target.btnMoments = null;
    target.btnQQ = null;

    // Removing the listeners drops the anonymous listeners' hold on the target, so the activity
    // can be collected.
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
  }
}
