/*
 * Assigns and clears the four view fields of TuanYouMainAct that carry @BindView. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root
 * view. unbind nulls the stored target before clearing the fields, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class TuanYouMainAct_ViewBinding implements Unbinder {
  private TuanYouMainAct target;

  @UiThread
  public TuanYouMainAct_ViewBinding(TuanYouMainAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuanYouMainAct_ViewBinding(TuanYouMainAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name only appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuanYouMainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.content = null;
  }
}
