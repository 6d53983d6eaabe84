/*
 * Uses a plain ProgressBar as the load-more footer of a SmartRefreshLayout: it stays hidden until
 * the layout starts the loading animation, shows while loading runs, and hides again when loading
 * finishes. The remaining callbacks are left empty, so drag progress, colours and the no-more-data
 * state leave its look unchanged.
 */
package com.selvanor.youkuang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CustomRefreshFooter extends ProgressBar implements RefreshFooter {

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the footer always starts hidden, full width, with 10 dp
        // padding above and below.
        initView();
    }


    private void initView(){
        setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
        setLayoutParams(layoutParams);
    }

    /**
     * Translate moves the footer along with the content as it is pulled up instead of stretching
     * it.
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {

        //SpinnerStyle 是一个枚举类
        //Scale          拉伸 （默认）
        //FixedBehind    固定 （在内容区域 后面）
        //FixedFront     固定 （在内容区域 前面）
        //Translate      平移
        //MatchLayout    跟随 （针对HeaderLayout 和 FooterLayout） 其他无参差异
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int extendHeight) {
        // Becomes visible only once the layout begins loading, not while the user is still
        // dragging.
        setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Hides immediately; the refresh layout reads the returned 100 as a delay in milliseconds
        // before it completes the finish.
        setVisibility(GONE);
        return 100;
    }

    @NonNull
    @Override
    public View getView() {
        // The ProgressBar itself is the view the refresh layout places as its footer.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
