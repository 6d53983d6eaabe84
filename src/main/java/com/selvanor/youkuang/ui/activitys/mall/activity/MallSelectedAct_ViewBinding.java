/*
 * Binds MallSelectedAct's content and linSearch fields by looking up their ids under a source
 * view, which defaults to the window's decor view. unbind clears the fields again.
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.selvanor.youkuang.ui.activitys.mall.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class MallSelectedAct_ViewBinding implements Unbinder {
  private MallSelectedAct target;

  public MallSelectedAct_ViewBinding(MallSelectedAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallSelectedAct_ViewBinding(MallSelectedAct target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MallSelectedAct target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.linSearch = null;
  }
}
