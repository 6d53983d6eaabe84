/*
 * Generic list fragment base that wires one of two refresh widgets to a shared set of list action
 * codes sent through doAction. getListViewId picks the mode when the view is built: a positive id
 * means a SwipeRefreshLayout frame plus a plain ListView with that id; otherwise a
 * PullToRefreshListView frame supplies its inner list. buildListeners then attaches refresh and
 * end-of-list handling for whichever widget was found, and onRefreshComplete stops whichever
 * indicator exists. Subclasses drive loading through startList, reStartList, addList and failList.
 * Each of these only forwards a fixed code to doAction, and addList also passes a payload.
 */
package com.misavan.sdk.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fragment的列表基类
 * <p>
 * 业务Fragment继承此Fragment即可使用通用的下拉刷新、上拉加载功能:
 * 1、重新加载：调用reStartList；
 * 2、追加数据：调用addList
 * <br>
 * <p>
 */
public abstract class TypeListViewFragment<T> extends RootListViewFragment {
    /**
     * Set only in pull mode (getListViewId() <= 0) and stays null in swipe mode; the null checks
     * in buildListeners and onRefreshComplete rely on this to tell the modes apart.
     */
    public PullToRefreshListView mPullRefreshListView;
    /**
     * Set only in swipe mode and null otherwise.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These three fields hold the last values from the list's onScroll callback. They are recorded
     * only in swipe mode and read when scrolling goes idle, to decide whether the end of the list
     * was reached.
     */
    private int visibleItem;// 可见item
    private int firstItemIndex; //第一个可见item
    private int totalItem;// 总的item
    /**
     * 大于0时使用SwipeRefreshLayout和此id对应的ListView，否则使用PullToRefreshListView
     */
    protected abstract int getListViewId();

    /**
     * Id of the outer refresh widget: looked up as a SwipeRefreshLayout when getListViewId is
     * positive, otherwise as a PullToRefreshListView.
     */
    protected abstract int getListFrameId();

    /**
     * Mode applied to the PullToRefreshListView; not used in swipe mode.
     */
    protected abstract PullToRefreshBase.Mode getListMode();

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        // The frame is looked up before delegating, because createListView reads
        // mPullRefreshListView in pull mode.
        if (getListViewId() > 0) {
            swipeRefreshLayout = rootView.findViewById(getListFrameId());
        } else {
            mPullRefreshListView = rootView.findViewById(getListFrameId());
            mPullRefreshListView.setMode(getListMode());
        }
        super.buildConvertView(rootView, savedInstanceState);
    }

    /**
     * 获取到实际ListView
     */
    @Override
    protected ListView createListView(View rootView) {
        // Must take the same branch as buildConvertView: in pull mode it returns the list inside
        // the widget found there, so calling it before that lookup would dereference a null field.
        if (getListViewId() > 0) {
            return rootView.findViewById(getListViewId());
        } else {
            return mPullRefreshListView.getRefreshableView();
        }
    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
    }

    /**
     * 设置下拉刷新监听和上拉加载监听
     * 在业务fragment中继承后来调用super即可
     */
    @Override
    protected void buildListeners() {
        // Only one of the two blocks below runs, since buildConvertView assigns only one of the
        // two widget fields.
        super.buildListeners();
        if (null != mPullRefreshListView) {
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    reStartList(true);
                }
            });
            // Reaching the last item sends code 1000005, the same code swipe mode sends from its
            // idle-at-end check.
            mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    doAction(1000005);
                }
            });
            // Forwards the widget's follow-scroll offset to the scrollToListener hook, which
            // subclasses override to move overlays with the pull.
            mPullRefreshListView.setOnFollowScrollListener(new PullToRefreshBase.OnFollowScrollListener() {
                @Override
                public void scroll(int scrollY) {
                    scrollToListener(scrollY);
                }
            });
            // Plain scroll events go to overridable hooks. These hooks never fire in swipe mode,
            // which installs its own listener on the list instead.
            mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    onListScrollStateChanged(absListView, scrollState);
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                }
            });
        }
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reStartList(true);
                }
            });
            // listView is the inherited list, here the one found by getListViewId; scroll
            // positions are recorded in onScroll and checked once scrolling stops.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // 滚动到底部并停止时加载更多
                    if (totalItem == firstItemIndex + visibleItem && scrollState == SCROLL_STATE_IDLE) {
                        // Example: with 20 items, first visible index 14 and 6 visible, 14 + 6 ==
                        // 20, so stopping there sends 1000005; stopping at index 10 with 6 visible
                        // does not.
                        doAction(1000005);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    firstItemIndex = firstVisibleItem;
                    visibleItem = visibleItemCount;
                    totalItem = totalItemCount;
                }
            });
        }
    }

    /**
     * Empty hook, called only in pull mode with the widget's follow-scroll offset.
     */
    protected void scrollToListener(int scrollY) {

    }

    /**
     * Empty hook for scroll-state changes, called only in pull mode.
     */
    protected void onListScrollStateChanged(View absListView, int scrollState) {
    }

    /**
     * Empty hook for scroll positions, called only in pull mode.
     */
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 列表刷新完成方法，在列表添加数据完成后需要调用此方法来完成下拉刷新和上拉加载；
     * 业务fragment倘若用到此方法，要么调用方列表添加结束后手动调用，要么由所给消息触发
     */
    @Override
    public void onRefreshComplete() {
        // Each call is guarded by its mode's field, so the same method works in both modes.
        if (null != mPullRefreshListView) mPullRefreshListView.onRefreshComplete();
        if (null != swipeRefreshLayout) swipeRefreshLayout.setRefreshing(false);
    }

    /***
     * 下拉刷新
     *
     * @param isRestart 是否重启刷新 true刷新 false加载
     */
    public void reStartList(boolean isRestart) {
        // Both the pull and the swipe refresh listeners call this with true.
        if (isRestart)
            doAction(1000006);
        else
            doAction(1000007);
    }

    /**
     * 启动列表第一次加载
     */
    public void startList() {
        // No listener here triggers the first load; the subclass must call this itself.
        doAction(1000001);
    }

    /**
     * 列表追加
     *
     * @param value 追加到列表中的数据，为null时追加空列表
     */
    @SuppressWarnings("rawtypes")
    public void addList(Serializable value) {
        // A null payload becomes an empty raw ArrayList, so doAction always receives a non-null
        // Serializable.
        if (null == value) value = new ArrayList();
        doAction(1000002, value);
    }

    /**
     * 列表加载失败，告诉列表可以继续请求刷新了
     */
    public void failList() {
        // Like startList, nothing in this class calls it; subclasses call it after a failed
        // request.
        doAction(1000003);
    }
}
