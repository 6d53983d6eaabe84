/*
 * Offsets grid cells by adapter position. Position 0 gets only side margins. Positions 1 and 2
 * open the first pair with a triple top gap. Later positions alternate between the left-cell and
 * right-cell patterns.
 */
package com.selvanor.youkuang.ui.activitys.mall.decotation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.utils.PxUtils;

/**
 * Two-column grid spacing with a full-width first item.
 */

public class RctRecyclerGridDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public RctRecyclerGridDecoration(Context context, int dp) {
        margin = PxUtils.dip2px(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.set(margin,  0, margin, 0);
        } else if (position == 1) {
            outRect.set(margin * 2,  margin * 3, margin, 0);
        } else if (position == 2) {
            outRect.set(0,  margin * 3, margin * 2, 0);
        } else if (position % 2 == 0) {
            outRect.set(0, margin,  margin * 2, 0);
        } else {
            outRect.set(margin * 2, margin, margin, 0);
        }
    }


}
