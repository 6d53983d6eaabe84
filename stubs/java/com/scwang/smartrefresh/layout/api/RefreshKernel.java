// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (library not served here): handed to headers and footers in onInitialized; nothing is called on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
