// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (library not served here): what listeners, headers and footers are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishLoadMore();
}
