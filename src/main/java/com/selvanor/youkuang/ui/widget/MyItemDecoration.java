/*
 * Adds a gap under each RecyclerView item; space is given in dp and converted to pixels on every
 * call.
 */
package com.selvanor.youkuang.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距：每个条目下方留出 space（dp）。
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MyItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives 22 px, and 5 dp at 1.5 gives 7.5
        // + 0.5 → 8 px.
        outRect.bottom = (int) (space * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
