/*
 * X5 web view fragment base that covers the inherited webView with a loading overlay.
 * startProgressDialog swaps the web view out for the overlay and restarts the overlay's spinner.
 * stopProgressDialog swaps them back and stops the spinner. When lay_running is missing from the
 * layout, both methods do nothing.
 */
package com.misavan.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavan.sdk.R;
import com.misavan.sdk.web.tbs.TBSX5WebViewFragment;

/**
 * 腾讯x5内核继承类
 *
 */

public abstract class BaseTBSX5WebViewFragment extends TBSX5WebViewFragment {

    /**
     * Protected, so subclasses can restyle the overlay views directly.
     */
    protected ImageView iv_running;
    protected TextView tv_running;
    protected RelativeLayout lay_running;//自定义布局

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        super.buildConvertView(rootView, savedInstanceState);
        iv_running = (ImageView) rootView.findViewById(R.id.iv_running);
        tv_running = (TextView) rootView.findViewById(R.id.tv_running);
        lay_running = (RelativeLayout) rootView.findViewById(R.id.lay_running);
        // The overlay starts hidden with its rotation already running; startProgressDialog makes it
        // visible and starts the rotation again.
        if (null != lay_running) {
            lay_running.setVisibility(View.GONE);
            /**** 开始加载动画 ****/
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_retate_left);
            iv_running.startAnimation(operatingAnim);
        }
    }

    /***
     * 启动进度动画
     */
    @Override
    protected void startProgressDialog() {
        // Hides the page rather than drawing over it; the spinner is reloaded each time because
        // stopProgressDialog clears it.
        if (null != lay_running) {
            iv_running.setVisibility(View.VISIBLE);
            tv_running.setVisibility(View.VISIBLE);
            iv_running.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.pull_retate_left));
            lay_running.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopProgressDialog() {
        // Guarded like startProgressDialog, so a layout without the overlay leaves the web view as
        // it is.
        if (null != lay_running) {
            lay_running.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            iv_running.clearAnimation();
        }
    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
    }
}
