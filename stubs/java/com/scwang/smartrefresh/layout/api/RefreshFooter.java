// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (library not served here): a child view SmartRefreshLayout shows below its content while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshComponent {

    /**
     * @return whether the footer shows a "no more data" state of its own
     */
    boolean setNoMoreData(boolean noMoreData);
}
