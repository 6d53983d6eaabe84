/*
 * Gives every grid item the same offsets: a vertical margin from the given dp, and a horizontal
 * inset computed once from the screen width, so that fixed-width cells share the leftover width
 * evenly.
 */
package com.selvanor.youkuang.ui.activitys.mall.decotation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.utils.PxUtils;

/**
 * Grid item spacing that spreads the free screen width evenly around 70dp wide items.
 */
public class ItemRecyclerGridDecoration extends RecyclerView.ItemDecoration {

    private int margin;
    private int lefMargin;

    public ItemRecyclerGridDecoration(Context context, int spanCount, int dp) {
        margin = PxUtils.dip2px(context, dp);
        // spanCount must be nonzero, or the integer division throws. Example: a 1080 px wide
        // screen, with 10dp and 70dp converting to 30 and 210 px, and 4 spans gives (1080 - 30 -
        // 840) / 4 / 2 = 52 / 2 = 26 px per side.
        lefMargin  = (context.getResources().getDisplayMetrics().widthPixels - PxUtils.dip2px(context, 10.0F) - PxUtils.dip2px(
                context, 70.0F) * spanCount) / spanCount/2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.set(lefMargin,margin,lefMargin,margin);

    }

}
