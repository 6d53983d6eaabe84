// Stand-in for XUI's DividerItemDecoration (library not served here): a coloured line between rows.
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A line of {@code size} px after every row but the last, kept {@code padding} px from both ends. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final int mPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation {@link RecyclerView#VERTICAL} (1) for a vertical list, {@link RecyclerView#HORIZONTAL} (0)
     * @param size        line thickness, px
     * @param color       line colour
     * @param padding     gap between the line and each end of the row, px
     */
    public DividerItemDecoration(Context context, int orientation, int size, int color, int padding) {
        mOrientation = orientation;
        mSize = size;
        mPadding = padding;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (mOrientation == RecyclerView.VERTICAL) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + mPadding, top,
                        parent.getWidth() - parent.getPaddingRight() - mPadding, top + mSize, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + mPadding,
                        left + mSize, parent.getHeight() - parent.getPaddingBottom() - mPadding, mPaint);
            }
        }
    }
}
