/*
 * Binds IntegralInfoFragment's text view, claim button and banner frame to its fields, failing if
 * any id is missing from the layout. It sends taps on the claim button to onViewClicked. unbind
 * nulls those fields and removes the click listener, and a second call throws.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class IntegralInfoFragment_ViewBinding implements Unbinder {
  private IntegralInfoFragment target;

  private View btSignInView;

  public IntegralInfoFragment_ViewBinding(final IntegralInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvJifenInfo = Utils.findRequiredViewAsType(source, R.id.tv_jifen_info, "field 'tvJifenInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'btSignIn' and method 'onViewClicked'");
    target.btSignIn = Utils.castView(view, R.id.bt_sign_in, "field 'btSignIn'", Button.class);
    // The button is kept here so unbind can remove its listener after the target fields are
    // nulled.
    btSignInView = view;
    // DebouncingOnClickListener drops click events that come in right after one it has just
    // handled, which cuts down on double claims.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlBannerAd = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'rlBannerAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    IntegralInfoFragment target = this.target;
    // The target field doubles as the bound flag; it is null once unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJifenInfo = null;
    target.btSignIn = null;
    target.rlBannerAd = null;

    btSignInView.setOnClickListener(null);
    btSignInView = null;
  }
}
