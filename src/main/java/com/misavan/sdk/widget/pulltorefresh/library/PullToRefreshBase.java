package com.misavan.sdk.widget.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavan.sdk.R;

/**
 * 下拉刷新（上拉加载）容器。
 * <p>
 * A vertical layout holding the refreshable view (made by createRefreshableView) between a header
 * and a footer that sit just outside the visible area. When the refreshable view is at its top
 * (bottom) and the finger pulls further, the container scrolls by half the finger's way and the
 * header (footer) comes into view; let go beyond its height and the refresh starts: the listener
 * is called and the header stays until onRefreshComplete.
 * <p>
 * The mode (which ends may be pulled) comes from setMode, the constructor, or the layout's
 * ptrMode attribute ("pullFromStart" when none is given).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The container moves by the finger's way divided by this. */
    static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static Mode getDefault() {
            return PULL_FROM_START;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The direction the refreshable view scrolls in. */
    public enum Orientation {
        VERTICAL
    }

    /** The look of the header and footer. */
    public enum AnimationStyle {
        TEXT
    }

    public interface OnRefreshListener<V extends View> {
        /** Pulled far enough at either end. */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        /** Pulled down far enough at the top. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up far enough at the bottom. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Follows the container while it is pulled: scrollY is its scroll position, negative while
     * the header shows, positive while the footer shows, 0 at rest.
     */
    public interface OnFollowScrollListener {
        void scroll(int scrollY);
    }

    protected T mRefreshableView;
    private Mode mMode = Mode.getDefault();
    private TextView mHeader;
    private TextView mFooter;
    private int mLoadingHeight;
    private final int mTouchSlop;

    private int mState = STATE_RESET;
    private boolean mBeingDragged;
    /** True while the header (not the footer) is pulled. */
    private boolean mPullingStart;
    private float mInitialY;
    private ValueAnimator mScrollAnimator;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnFollowScrollListener mOnFollowScrollListener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.getDefault().ordinal())];
            a.recycle();
        }
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mLoadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        mHeader = createLoadingView(context);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        headerParams.topMargin = -mLoadingHeight;
        addView(mHeader, headerParams);

        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooter = createLoadingView(context);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        footerParams.bottomMargin = -mLoadingHeight;
        addView(mFooter, footerParams);

        updateLabels();
    }

    private TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    /**
     * 创建可刷新的视图（列表、网格...）
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新视图是否已在顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 可刷新视图是否已在底部
     */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setOnFollowScrollListener(OnFollowScrollListener listener) {
        mOnFollowScrollListener = listener;
    }

    /**
     * 刷新（加载）结束：收起头部（底部）
     */
    public void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_RESET;
            updateLabels();
            smoothScrollTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(event.getY() - mInitialY);
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    private void startDragIfPulled(float dy) {
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mBeingDragged = true;
            mPullingStart = true;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mBeingDragged = true;
            mPullingStart = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch (e.g. an empty list): follow it if it may turn into a pull.
                mInitialY = event.getY();
                return (mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(event.getY() - mInitialY);
                }
                if (mBeingDragged) {
                    int scroll = Math.round((mInitialY - event.getY()) / FRICTION);
                    scroll = mPullingStart ? Math.min(scroll, 0) : Math.max(scroll, 0);
                    setHeaderScroll(scroll);
                    int state = Math.abs(scroll) >= mLoadingHeight ? STATE_RELEASE : STATE_PULL;
                    if (state != mState) {
                        mState = state;
                        updateLabels();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (mState == STATE_RELEASE) {
                        startRefreshing();
                    } else {
                        mState = STATE_RESET;
                        updateLabels();
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startRefreshing() {
        mState = STATE_REFRESHING;
        updateLabels();
        smoothScrollTo(mPullingStart ? -mLoadingHeight : mLoadingHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
        if (mOnRefreshListener2 != null) {
            if (mPullingStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void updateLabels() {
        switch (mState) {
            case STATE_RELEASE:
                mHeader.setText("松开立即刷新");
                mFooter.setText("松开加载更多");
                break;
            case STATE_REFRESHING:
                mHeader.setText("正在刷新...");
                mFooter.setText("正在加载...");
                break;
            default:
                mHeader.setText("下拉刷新");
                mFooter.setText("上拉加载更多");
                break;
        }
    }

    /**
     * Scrolls the container (negative: the header shows) and tells the follower.
     */
    final void setHeaderScroll(int value) {
        scrollTo(0, value);
        if (mOnFollowScrollListener != null) {
            mOnFollowScrollListener.scroll(value);
        }
    }

    final void smoothScrollTo(int value) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), value);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(animation -> setHeaderScroll((Integer) animation.getAnimatedValue()));
        mScrollAnimator.start();
    }

    /**
     * A fling that ran past the top (overscroll &lt; 0) or the bottom shows the header (footer)
     * for a moment, as far as the overscroll reaches.
     */
    final void bounce(int overscroll) {
        if (mState == STATE_REFRESHING || getScrollY() != 0) {
            return;
        }
        if (overscroll < 0 ? !mMode.permitsPullFromStart() : !mMode.permitsPullFromEnd()) {
            return;
        }
        int distance = Math.max(-mLoadingHeight, Math.min(mLoadingHeight, Math.round(overscroll / FRICTION)));
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(0, distance, 0);
        mScrollAnimator.setDuration(300);
        mScrollAnimator.addUpdateListener(animation -> setHeaderScroll((Integer) animation.getAnimatedValue()));
        mScrollAnimator.start();
    }
}
