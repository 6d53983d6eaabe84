/*
 * Binds TuanYouAct's web view and progress bar from its layout by id. The one-argument constructor
 * uses the activity window's decor view as the search root. unbind clears both fields and throws
 * IllegalStateException if called again.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.web.czb.X5WebView;

public class TuanYouAct_ViewBinding implements Unbinder {
  private TuanYouAct target;

  public TuanYouAct_ViewBinding(TuanYouAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuanYouAct_ViewBinding(TuanYouAct target, View source) {
    this.target = target;

    // Both ids must exist in the layout with matching view types, or the lookup throws.
    target.x5webView = Utils.findRequiredViewAsType(source, R.id.x5Webview, "field 'x5webView'", X5WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TuanYouAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.x5webView = null;
    target.progressBar = null;
  }
}
