/*
 * Draws a bitmap as a circle: the shader paints the bitmap scaled to the bounds, and only pixels
 * inside a circle centred in the bounds are drawn.
 */
package com.selvanor.youkuang.ui.common.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形图片：the bitmap scaled to fill the drawable's bounds and cut to the largest centred circle.
 */
public class CircleImageDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Clamp mode repeats the edge pixels past the bitmap, though after scaling the bitmap already
     * covers the bounds.
     */
    private final BitmapShader shader;
    private final Bitmap bitmap;

    public CircleImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        float width = getBounds().width();
        float height = getBounds().height();
        Matrix matrix = new Matrix();
        // Each axis is scaled separately so the bitmap exactly fills the bounds: a 100x50 bitmap
        // in 200x200 bounds is stretched 2x across and 4x down, so its aspect ratio is not kept.
        matrix.setScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        // The shader works in canvas coordinates, so the scaled bitmap has to be moved to the
        // bounds' top-left corner.
        matrix.postTranslate(getBounds().left, getBounds().top);
        shader.setLocalMatrix(matrix);
        // The radius is half the shorter side: 200x120 bounds give a 60 px circle at the centre.
        canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), Math.min(width, height) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
