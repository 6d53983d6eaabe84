package com.selvanor.youkuang.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 放大显示的二维码：the picture is drawn at the given width (height in proportion) without
 * smoothing, so a small code image stays sharp when enlarged.
 */
public class ScView extends View {

    private final Paint paint = new Paint();
    private final Rect dst = new Rect();
    private Bitmap bitmap;
    private int scWidth;

    public ScView(Context context) {
        super(context);
        paint.setFilterBitmap(false);
        paint.setAntiAlias(false);
    }

    /**
     * @param width  显示宽度（px）
     * @param bitmap 图片，null 时不显示
     */
    public void setScWidth(int width, Bitmap bitmap) {
        this.scWidth = width;
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        setMeasuredDimension(scWidth, scWidth * bitmap.getHeight() / bitmap.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }
}
