/*
 * A TextView that outlines its bounds in a fixed color passed at construction.
 */
package com.selvanor.youkuang.ui.views.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

    private int borderColor;

    public BorderTextView(Context context, int color) {
        this(context, null,color);
    }

    public BorderTextView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        borderColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //在TextView的边框绘制4个直线
        Paint paint = new Paint();
        // Each edge gets a 5-pixel line in the given color.
        paint.setColor(borderColor);
        paint.setStrokeWidth(5);
        canvas.drawLine(0, 0, getWidth(), 0, paint);//上边
        canvas.drawLine(0, 0, 0, getHeight(), paint);//左边
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), paint);//右边
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);//下边
        // The border is drawn before the text, so the text paints on top of it.
        super.onDraw(canvas);
    }
}
