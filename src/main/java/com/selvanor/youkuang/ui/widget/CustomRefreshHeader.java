/*
 * Pull-to-refresh header for the SmartRefresh layout, built in code as a centred row holding a
 * spinner and a status text. The layout calls onStateChanged as the drag passes each state,
 * onStartAnimator when refreshing begins and onFinish when it ends; these swap the text and show
 * or hide the spinner. It moves with the content and ignores primary colours, drag progress and
 * horizontal drag.
 */
package com.selvanor.youkuang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.selvanor.youkuang.R;

/**
 * 下拉刷新头部：一行提示文字（下拉刷新 / 释放立即刷新 / 正在刷新... / 刷新完成），刷新时左侧显示进度圈。
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progressBar;
    private final TextView tvState;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The 15 dp top and bottom padding sets the header's height around the 20 dp spinner and
        // the text.
        setPadding(0, DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15));

        progressBar = new ProgressBar(context);
        // Hidden until a refresh starts, so only the text shows while pulling.
        progressBar.setVisibility(GONE);
        int size = DensityUtil.dp2px(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = DensityUtil.dp2px(8);
        addView(progressBar, progressParams);

        tvState = new TextView(context);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvState.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        // The starting text matches the None state, so the header reads correctly before any state
        // change arrives.
        tvState.setText("下拉刷新");
        addView(tvState);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content instead of leaving it fixed
        // behind.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                tvState.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                tvState.setText("释放立即刷新");
                break;
            case Refreshing:
                tvState.setText("正在刷新...");
                break;
            // Other states leave the text unchanged; the result text is written by onFinish.
            default:
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Runs when refreshing actually starts, so the spinner appears only from that moment.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(GONE);
        tvState.setText(success ? "刷新完成" : "刷新失败");
        // The layout keeps the header in view this long so the result can be read.
        return 300;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout this header takes no horizontal drag.
        return false;
    }
}
