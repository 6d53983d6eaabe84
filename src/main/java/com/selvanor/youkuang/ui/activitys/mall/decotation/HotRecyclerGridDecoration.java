package com.selvanor.youkuang.ui.activitys.mall.decotation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.utils.PxUtils;

/**
 * Grid item spacing: the right margin is only applied to items in the third column.
 */
public class HotRecyclerGridDecoration extends RecyclerView.ItemDecoration {

    private int topMargin;
    private int lefMargin;

    /**
     * Both values are in dp and converted to pixels here.
     */
    public HotRecyclerGridDecoration(Context context, int dpTop,int dpLeftMargin) {
        // the converted top value is stored in topMargin
        topMargin = PxUtils.dip2px(context, dpTop);
        lefMargin = PxUtils.dip2px(context, dpLeftMargin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Tests this item's adapter position, so only items in the third column
        // get a right margin.
        if (parent.getChildAdapterPosition(view) % 3 == 2) {
            outRect.set(lefMargin,topMargin,lefMargin,topMargin);
        } else {
            outRect.set(lefMargin,topMargin,0,topMargin);
        }
    }

}
