package com.misavan.sdk.widget.pulltorefresh.library.internal;

import android.view.View;

/**
 * A refreshable view whose setEmptyView is sent to its pull-to-refresh container implements this,
 * so that the container can still reach the view's own setEmptyView.
 */
public interface EmptyViewMethodAccessor {

    /**
     * The view's own setEmptyView.
     */
    void setEmptyViewInternal(View emptyView);

    /**
     * Forwards to the pull-to-refresh container.
     */
    void setEmptyView(View emptyView);
}
