// Stand-in for XUI's WidgetUtils (library not served here): the one RecyclerView set-up the app calls.
package com.xuexiang.xui.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    /** A vertical list: linear layout manager and default item animations. */
    public static void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
