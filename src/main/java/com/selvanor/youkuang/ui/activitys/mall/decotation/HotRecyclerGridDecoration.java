package com.selvanor.youkuang.ui.activitys.mall.decotation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.utils.PxUtils;

/**
 * Grid item spacing: the right margin is only applied when the child count is a multiple of three.
 */
public class HotRecyclerGridDecoration extends RecyclerView.ItemDecoration {

    private int topMargin;
    private int lefMargin;

    /**
     * Both values are in dp and converted to pixels here.
     */
    public HotRecyclerGridDecoration(Context context, int dpTop,int dpLeftMargin) {
        // the converted top value is not stored, so topMargin stays 0
        PxUtils.dip2px(context, dpTop);
        lefMargin = PxUtils.dip2px(context, dpLeftMargin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Tests how many children are currently attached to the RecyclerView, not this item's
        // position, so every item laid out in the same pass gets the same offsets.
        if (parent.getChildCount() % 3 == 0) {
            outRect.set(lefMargin,topMargin,lefMargin,topMargin);
        } else {
            outRect.set(lefMargin,topMargin,0,topMargin);
        }
    }

}
