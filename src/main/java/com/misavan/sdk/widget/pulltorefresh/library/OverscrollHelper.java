package com.misavan.sdk.widget.pulltorefresh.library;

/**
 * 回弹：lets a refreshable view that over-scrolls (API 9+) show its container's header or footer.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * Called from the refreshable view's overScrollBy with the same values. Only a fling (not the
     * finger: the container handles that) that runs past an end (before 0 or after scrollRangeY)
     * makes the container bounce, by the distance past that end.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRangeY, boolean isTouchEvent) {
        int newScrollY = scrollY + deltaY;
        int overscroll = newScrollY < 0 ? newScrollY : Math.max(0, newScrollY - scrollRangeY);
        if (!isTouchEvent && overscroll != 0) {
            view.bounce(overscroll);
        }
    }
}
