// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (library not served here): pull-down refresh and pull-up / end-of-list load-more around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Hosts one content view plus, optionally, a child that implements {@link RefreshHeader} and one
 * that implements {@link RefreshFooter} (in any order in XML). The header sits above the content
 * and the footer below it; both move with the content by the current offset.
 * <p>
 * Pulling down at the top past the header's height refreshes; pulling up at the bottom past the
 * footer's height, or scrolling the content to its end, loads more. Load-more needs a listener, an
 * enabled load-more and no "no more data" mark. {@link #autoRefresh()} starts a refresh on the
 * next main-loop turn, so the listener may be set after it.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIMATION_MS = 250;
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * An empty kernel: headers and footers get nothing to call back through, whereas the library's
     * kernel lets them move the offset and change the state.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final int touchSlop;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight = -1;
    private int footerHeight = -1;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;

    private RefreshState state = RefreshState.None;
    /** Offset of content, header and footer: above 0 the header shows, below 0 the footer. */
    private int spinner;
    /** Whether the running drag, refresh or load belongs to the header (else the footer). */
    private boolean headerSide = true;
    private ValueAnimator animator;
    private boolean dragging;
    private float downY;
    private float lastY;

    /**
     * Loading at the end of the list cannot be turned off here, unlike the library, where
     * setEnableAutoLoadMore controls it.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        if (state == RefreshState.None && content != null && loadMoreAllowed()
                && canScroll(content, -1) && !canScroll(content, 1)) {
            startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Shows the header and calls the refresh listener, unless a refresh or load is running. */
    public void autoRefresh() {
        // Returns nothing and needs no header, while the library's autoRefresh returns whether a
        // refresh was started.
        if (!idle()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (idle()) {
                startRefresh();
            }
        });
    }

    /**
     * Returns nothing, unlike the library, whose finishRefresh returns the layout for chaining;
     * finishLoadMore differs from it in the same way.
     */
    public void finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        handler.postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                animateTo(0, () -> setState(RefreshState.None));
            }
        }, Math.max(delay, 0));
    }

    @Override
    public void finishLoadMore() {
        if (state != RefreshState.Loading) {
            return;
        }
        int delay = footer != null ? footer.onFinish(this, true) : 0;
        setState(RefreshState.LoadFinish);
        handler.postDelayed(() -> {
            if (state == RefreshState.LoadFinish) {
                animateTo(0, () -> setState(RefreshState.None));
            }
        }, Math.max(delay, 0));
    }

    /** Finishes a running load and stops further loads until {@link #resetNoMoreData()}. */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
    }

    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    /**
     * Private here, so the no-more-data mark changes only through the two public methods above,
     * while the library exposes setNoMoreData itself.
     */
    private void setNoMoreData(boolean value) {
        noMoreData = value;
        if (footer != null) {
            footer.setNoMoreData(value);
        }
    }

    private boolean idle() {
        return state == RefreshState.None || state == RefreshState.RefreshFinish
                || state == RefreshState.LoadFinish;
    }

    private boolean loadMoreAllowed() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startRefresh() {
        headerSide = true;
        if (header != null) {
            header.onReleased(this, Math.max(headerHeight, 0), maxDrag(headerHeight));
        }
        setState(RefreshState.Refreshing);
        animateTo(Math.max(headerHeight, 0), null);
        if (header != null) {
            header.onStartAnimator(this, Math.max(headerHeight, 0), maxDrag(headerHeight));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        headerSide = false;
        if (footer != null) {
            footer.onReleased(this, Math.max(footerHeight, 0), maxDrag(footerHeight));
        }
        setState(RefreshState.Loading);
        animateTo(-Math.max(footerHeight, 0), null);
        if (footer != null) {
            footer.onStartAnimator(this, Math.max(footerHeight, 0), maxDrag(footerHeight));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    // ---------------------------------------------------------------- offset and animation

    private int threshold(int height) {
        return height > 0 ? height : DensityUtil.dp2px(60);
    }

    private int maxDrag(int height) {
        return (int) (threshold(height) * MAX_DRAG_RATE);
    }

    private void applyOffset(int offset) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            // Header and footer always move with the content; the library also honours each one's
            // spinner style, such as fixed behind or scaled.
            header.getView().setTranslationY(offset);
        }
        if (footer != null) {
            footer.getView().setTranslationY(offset);
        }
    }

    private void moveSpinner(int offset, boolean isDragging) {
        applyOffset(offset);
        if (headerSide) {
            int reach = threshold(headerHeight);
            if (header != null) {
                header.onMoving(isDragging, offset / (float) reach, offset, Math.max(headerHeight, 0), maxDrag(headerHeight));
            }
            if (isDragging) {
                setState(offset >= reach ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
        } else {
            int reach = threshold(footerHeight);
            if (footer != null) {
                footer.onMoving(isDragging, -offset / (float) reach, -offset, Math.max(footerHeight, 0), maxDrag(footerHeight));
            }
            if (isDragging) {
                setState(-offset >= reach ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
    }

    private void animateTo(int target, Runnable end) {
        if (animator != null) {
            ValueAnimator old = animator;
            animator = null;
            old.cancel();
        }
        if (spinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        ValueAnimator a = ValueAnimator.ofInt(spinner, target);
        a.setDuration(ANIMATION_MS);
        a.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                    if (end != null) {
                        end.run();
                    }
                }
            }
        });
        animator = a;
        a.start();
    }

    // ---------------------------------------------------------------- touch

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canStartDrag(float dy) {
        if (content == null || state != RefreshState.None) {
            return false;
        }
        if (dy > 0) {
            // Pull-down needs only a refresh listener, with no switch like the library's
            // setEnableRefresh.
            return refreshListener != null && !canScroll(content, -1);
        }
        return loadMoreAllowed() && !canScroll(content, 1);
    }

    /** Returns true once a vertical drag that belongs to this layout has begun. */
    private boolean checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dy) > touchSlop && canStartDrag(dy)) {
            dragging = true;
            headerSide = dy > 0;
            lastY = ev.getY();
        }
        return dragging;
    }

    /**
     * Drags are taken only by touch interception; unlike the library, this layout plays no part in
     * nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    int offset = spinner + (int) ((ev.getY() - lastY) * DRAG_RATE);
                    lastY = ev.getY();
                    if (headerSide) {
                        offset = Math.max(0, Math.min(offset, maxDrag(headerHeight)));
                    } else {
                        offset = Math.min(0, Math.max(offset, -maxDrag(footerHeight)));
                    }
                    moveSpinner(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                        animateTo(0, null);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // ---------------------------------------------------------------- children, measure, layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                footer.setNoMoreData(noMoreData);
            } else if (content == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            findChildren();
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width += content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height += content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            measureChildWithMargins(header.getView(), widthMeasureSpec, 0, unspecified, 0);
        }
        if (footer != null) {
            measureChildWithMargins(footer.getView(), widthMeasureSpec, 0, unspecified, 0);
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int h = view.getMeasuredHeight();
            view.layout(left, top - h, left + view.getMeasuredWidth(), top);
            if (h != headerHeight) {
                headerHeight = h;
                header.onInitialized(kernel, h, maxDrag(h));
            }
        }
        if (footer != null) {
            View view = footer.getView();
            int h = view.getMeasuredHeight();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + h);
            if (h != footerHeight) {
                footerHeight = h;
                footer.onInitialized(kernel, h, maxDrag(h));
            }
        }
        // A refresh started before the first layout shows its header once the height is known.
        if (animator == null && state == RefreshState.Refreshing && spinner != Math.max(headerHeight, 0)) {
            moveSpinner(Math.max(headerHeight, 0), false);
        } else {
            applyOffset(spinner);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
