/*
 * Pull-to-refresh list base that adds a loading overlay, lay_running, on top of the inherited
 * list. The overlay holds a rotating icon with text and, optionally, an empty-state icon with
 * text. startProgressDialog shows the overlay in loading form and hides the list. dataEmpty later
 * either hides the overlay or switches it to the empty form, optionally offset by a header height,
 * and shows the list again. While the empty form is visible, scrollToListener keeps the overlay
 * following the pull offset. createProgressLayout supplies a separate spinning footer view.
 */
package com.misavan.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavan.sdk.R;
import com.misavan.sdk.list.ParamListViewFragment;

/**
 * 下拉刷新基类
 *
 */

public abstract class BasePullListFragment extends ParamListViewFragment {

    private ImageView iv_running;
    private TextView tv_running;
    private ImageView iv_empty;
    private TextView tv_empty;
    /**
     * The negated header height that the empty overlay is offset by, or 0; it is reset on every
     * dataEmpty call and added to pull offsets in scrollToListener.
     */
    private int headHeight = 0;
    /**
     * Optional in the layout; without it dataEmpty, startProgressDialog and scrollToListener do
     * nothing.
     */
    public RelativeLayout lay_running;//自定义布局

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        super.buildConvertView(rootView, savedInstanceState);
    }

    @Override
    protected void createLoadLayout(View rootView) {
        iv_running = rootView.findViewById(R.id.iv_running);
        tv_running = rootView.findViewById(R.id.tv_running);

        iv_empty = rootView.findViewById(R.id.iv_empty);
        tv_empty = rootView.findViewById(R.id.tv_empty);

        lay_running = rootView.findViewById(R.id.lay_running);
        if (null != lay_running) {
            // The overlay starts hidden. Its rotation is started here and in startProgressDialog,
            // and cleared in dataEmpty.
            lay_running.setVisibility(View.GONE);
            /**** 开始加载动画 ****/
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_retate_left);
            iv_running.startAnimation(operatingAnim);
        }
    }

    @Override
    protected View createProgressLayout(Activity context) {
        // Inflated without a parent; the spinner is started here so the returned footer view is
        // already animating when it is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.default_pull_buttom_progress, null);
        ImageView iv_pro = view.findViewById(R.id.iv_pro);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.pull_retate_left);
        iv_pro.startAnimation(operatingAnim);
        return view;
    }

    @Override
    protected void dataEmpty(boolean isEmpty, boolean isKeepHead, int headhight) {
        // Cleared first, so an overlay offset from an earlier call never carries over.
        headHeight = 0;
        if (null != lay_running) {
            if (isEmpty) {
                iv_running.setVisibility(View.GONE);
                tv_running.setVisibility(View.GONE);
                if (null != iv_empty) {
                    iv_empty.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
                // With isKeepHead, the offset is applied only when the overlay is already showing;
                // a hidden overlay stays hidden.
                if (isKeepHead) {
                    if (lay_running.getVisibility() == View.VISIBLE) {
                        // A headhight of -1 means no header, so the overlay is reset and hidden.
                        // Any other value is negated: for example, 120 becomes scrollY -120, which
                        // shifts the overlay content down by 120 px.
                        if (headhight != -1) {
                            headHeight = headhight * -1;
                            lay_running.setVisibility(View.VISIBLE);
                            lay_running.setScrollY(headHeight);
                        } else {
                            lay_running.setScrollY(0);
                            lay_running.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Same header handling as above, but applied whether or not the overlay was
                    // showing.
                    if (headhight != -1) {
                        headHeight = headhight * -1;
                        lay_running.setVisibility(View.VISIBLE);
                        lay_running.setScrollY(headHeight);
                    } else {
                        lay_running.setScrollY(0);
                        lay_running.setVisibility(View.GONE);
                    }
                }
            } else {
                // Non-empty data only hides the overlay.
                lay_running.setVisibility(View.GONE);
            }
            // Both outcomes show the list again and stop the spinner that startProgressDialog
            // started.
            mPullRefreshListView.setVisibility(View.VISIBLE);
            iv_running.clearAnimation();
        }
    }

    @Override
    protected void scrollToListener(int scrollY) {
        // Follows the pull only while the empty form is showing. Example: with headHeight -120 and
        // a pull offset of 30, scrollY becomes -90, so the pull is added on top of the header
        // offset.
        if (null != lay_running && lay_running.getVisibility() == View.VISIBLE && null != iv_empty && iv_empty.getVisibility() == View.VISIBLE)
            lay_running.setScrollY(scrollY + headHeight);
    }

    /***
     * 启动进度动画
     */
    @Override
    protected void startProgressDialog() {
        // Switches the overlay to its loading form and hides the list until dataEmpty restores it;
        // the animation is reloaded because dataEmpty clears it.
        if (null != lay_running) {
            iv_running.setVisibility(View.VISIBLE);
            iv_running.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.pull_retate_left));
            tv_running.setVisibility(View.VISIBLE);
            if (null != iv_empty) {
                iv_empty.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
            }
            lay_running.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置空数据时的样式,在继承BasePullListFragment的Fragment里面设置,一般在buildConvertData里面设置
     *
     * @param id
     * @param title
     */
    public void setEmptyStyle(int id, String title) {
        // Both views belong to the optional empty-state layout; this takes effect only after
        // createLoadLayout has looked them up.
        if (null != iv_empty) {
            iv_empty.setImageResource(id);
            tv_empty.setText(title);
        }

    }
}
