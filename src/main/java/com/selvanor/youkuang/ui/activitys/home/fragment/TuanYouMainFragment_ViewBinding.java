/*
 * Binds the fragment's view fields to views found by id under the given root, and wires the
 * back-to-top image's click to the fragment's onViewClicked. The constructor does every lookup at
 * once. unbind undoes this by nulling each field and removing the click listener, and it may run
 * only once per binding.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;

public class TuanYouMainFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private TuanYouMainFragment target;

    /**
     * Holds the clickable view so unbind can detach its listener after the fragment field has been
     * nulled.
     */
    private View view7f090dee;

    public TuanYouMainFragment_ViewBinding(final TuanYouMainFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, so a renamed or removed view fails at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.tvBackTop, "field 'tvBackTop' and method 'onViewClicked'");
        target.tvBackTop = Utils.castView(view, R.id.tvBackTop, "field 'tvBackTop'", ImageView.class);
        view7f090dee = view;
        // The debouncing listener drops further clicks until the current one has been handled on
        // the main thread, so one burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linearListView = Utils.findRequiredViewAsType(source, R.id.ref_list_view, "field 'linearListView'", PullToRefreshListView.class);
        target.fixedTopSearchFra = Utils.findRequiredViewAsType(source, R.id.fixedTopSearchFra, "field 'fixedTopSearchFra'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
        target.loadingBox = Utils.findRequiredViewAsType(source, R.id.loadingBox, "field 'loadingBox'", LinearLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.mLay_running = Utils.findRequiredViewAsType(source, R.id.mLay_running, "field 'mLay_running'", RelativeLayout.class);
        target.mLoadImage = Utils.findRequiredViewAsType(source, R.id.mIv_running, "field 'mLoadImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        TuanYouMainFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBackTop = null;
        target.linearListView = null;
        target.fixedTopSearchFra = null;
        target.title = null;
        target.scan = null;
        target.loadingBox = null;
        target.textView = null;
        target.mLay_running = null;
        target.mLoadImage = null;

        view7f090dee.setOnClickListener(null);
        view7f090dee = null;
    }
}
