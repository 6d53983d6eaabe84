// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (library not served here): a child view SmartRefreshLayout shows above its content while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
