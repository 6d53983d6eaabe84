/*
 * Adapts the pull-to-refresh container to an AbsListView. It decides when the list is scrolled
 * fully to its top or bottom, so that a pull may begin there. It also stands between the list and
 * the caller's scroll listener. The list reports every scroll event to the container. In onScroll
 * the container records whether the last item is visible, and it reports that to the last-item
 * listener once scrolling comes to rest. It then forwards each event unchanged.
 */
package com.misavan.sdk.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.misavan.sdk.widget.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * 下拉刷新的列表/网格：the refreshable view is an AbsListView.
 * <p>
 * The container listens to the view's scrolling itself: it tells the OnLastItemVisibleListener
 * when the last item comes into view and passes every scroll event on to the listener set with
 * setOnScrollListener.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // The container takes the list's only scroll-listener slot, which is why a caller's
        // listener is kept apart and forwarded rather than set on the list.
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        mRefreshableView.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * Stored here rather than on the list, whose slot holds the container; it is called after the
     * container's own handling of each event.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * The view shown instead of the list while its adapter is empty (it must be in the layout).
     */
    public void setEmptyView(View emptyView) {
        // The accessor's own method is used for lists that implement it, so the empty view is set
        // on the list itself rather than going through the list's setEmptyView.
        if (mRefreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(emptyView);
        } else {
            mRefreshableView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reports once each time scrolling stops with the last item on screen, not on every scroll
        // frame.
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 7, 3 visible, 10 in total gives 10 >= 10, so it is visible; with 0 items
        // it is never visible.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty or not yet laid-out list counts as being at its top, so the header can still be
        // pulled.
        if (mRefreshableView.getCount() == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // Position 0 must be the first child, and its top must not have moved above the top
        // padding; a partly scrolled first row fails the check.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = mRefreshableView.getCount();
        if (count == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // Example: with 20 items, position 19 must be the last visible one, and its bottom must
        // lie within the height less the bottom padding.
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        return mRefreshableView.getLastVisiblePosition() == count - 1
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
