/*
 * Round icon button that shows one of three images chosen by its progress code and passes its
 * touch events on to a BannerFrameLayout, so dragging the button drags the banner. When the finger
 * lifts, canClick records whether the banner had barely moved, letting callers tell a tap from a
 * drag. setOutter must be called before any touch.
 */
package com.selvanor.youkuang.ui.common.circular;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.common.view.CircleImageDrawable;

public class CircularProgressButton extends ImageView {
    /**
     * Progress codes read by setProgress; any other value, including 0, shows the open image.
     */
    public final static int WIDGET_CLOSE = -1;
    public final static int WIDGET_OPEN = 0;
    public final static int WIDGET_OPEN_CHECKED = -2;

    private BannerFrameLayout outter;
    private boolean canClick;

    public int getProgress() {
        return progress;
    }

    // -1 代表关闭, -2 代表打开并选中, 其余代表打开
    private int progress;

    public CircularProgressButton(Context context) {
        super(context);
        init(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 初始化
    private void init(Context context) {
        // Drag tolerance of 3 dp, e.g. (int)(3 × 3 + 0.5) = 9 px at density 3.
        mFlexibility = dip2px(context, 3);
    }

    public boolean isCanClick() {
        return canClick;
    }

    public BannerFrameLayout getOutter() {
        return outter;
    }

    public void setOutter(BannerFrameLayout outter) {
        this.outter = outter;
    }

    /**
     * Field initializers run before the constructor body, so the value set by init is not
     * overwritten by this 0.
     */
    private float mFlexibility = 0;

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The banner's own onTouchEvent returns false, so normal dispatch would stop after
                // the down; forwarding every event keeps the banner tracking the drag.
                outter.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
                outter.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                outter.onTouchEvent(event);
                // Read just after the banner starts its spring-back from the current translation,
                // so this is the drag offset at release. With a 9 px tolerance, an offset of 5 px
                // counts as a tap and 12 px does not.
                if (outter.getTranslationX() <= mFlexibility && outter.getTranslationX() >= -mFlexibility) {
                    canClick = true;
                } else {
                    canClick = false;
                }
                break;
            default:
                break;
        }
        // ImageView's own handling still runs, so click listeners fire whatever canClick says;
        // callers check isCanClick.
        return super.onTouchEvent(event);
    }

    /**
     * Each call decodes the resource again and wraps it in a new CircleImageDrawable.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress == WIDGET_CLOSE) {
            setImageDrawable(new CircleImageDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.widget_close)));
        } else if (progress == WIDGET_OPEN_CHECKED) {
            // icon打开
            setImageDrawable(new CircleImageDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.widget_open_checked)));
        } else {
            setImageDrawable(new CircleImageDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.widget_open)));
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
