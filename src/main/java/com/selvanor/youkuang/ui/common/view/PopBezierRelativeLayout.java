/*
 * A layout holding icon-and-label buttons that fan out along a quadratic Bezier arc when shown and
 * snap back when one is clicked. addCircle must run before show or clearCircle, because those two
 * walk children 0 to num-1 using the count it sets. show posts one MoveCircle per child, and each
 * turns its child's index into a curve position and animates the child there. A click hides the
 * layout, resets the buttons, then reports the view and its index to the listener.
 */
package com.selvanor.youkuang.ui.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class PopBezierRelativeLayout extends RelativeLayout {
    /**
     * May be null, in which case a click only collapses the buttons.
     */
    private CallBackListener callBackListener;
    public interface CallBackListener{
        void click(View view, int index);
    }
    private float x_start;
    private float x_end;
    private float x_middle;
    private float y_start;
    private float y_end;
    private float y_middle;

    /**
     * Offsets in dp, turned into pixels by dip2px in init.
     */
    private float DEVIATION_X = 140;
    private float DEVIATION_Y = 70;
    private float DEVIATION_LAST_Y = 140;

    public PopBezierRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public PopBezierRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopBezierRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int num = 0;

    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * 设置初始X 末X 中点X
     * 设置初始Y 末Y 中点Y
     */
    public void init(Context context) {
        x_start = dip2px(DEVIATION_X) * -1;
        x_end = dip2px(DEVIATION_X);
        // The two endpoints mirror each other, so this sum is 0 and the control point sits centred
        // horizontally.
        x_middle = x_start + x_end;
        y_start = dip2px(DEVIATION_Y) * -1;
        y_end = dip2px(DEVIATION_Y) * -1;
        y_middle = dip2px(DEVIATION_Y) * -1;
        // In dp, the endpoints lie at -70 and the control point at -210, but the curve at t = 0.5
        // reaches only 0.25·(-70) + 0.5·(-210) + 0.25·(-70) = -140.
        y_middle = y_start - dip2px(DEVIATION_LAST_Y);
    }

    /**
     * Names and logos pair by index, so logo needs at least names.length entries.
     */
    public void addCircle(String[] names, int[] logo) {
        num = names.length;
        for (int i = 0; i < num; i++) {
            final int index = i;
            LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ll_btn_lay, null);
            ((ImageView)ll.findViewById(R.id.iv_logo)).setBackgroundResource(logo[i]);
            ((TextView)ll.findViewById(R.id.tv_name)).setText(names[i]);
            ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the callback, so the listener sees the layout already hidden and
                    // its buttons back at the origin.
                    clearCircle();
                    if (callBackListener != null) {
                        callBackListener.click(ll, index);
                    }
                }
            });
            addView(ll);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        for (int i = 0; i < num; i++) {
            // Staggers the start times: child i begins 30·i ms after the call.
            postDelayed(new MoveCircle(i), i * 30);
        }
    }

    public void clearCircle() {
        setVisibility(View.GONE);
        for (int i = 0; i < num; i++) {
            LinearLayout ll = (LinearLayout) getChildAt(i);
            // Resetting to zero matters because ani always animates from 0, not from the child's
            // current offset.
            ll.setTranslationX(0);
            ll.setTranslationY(0);
        }
    }

    public class MoveCircle implements Runnable {
        int index;

        public MoveCircle(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            LinearLayout ll = (LinearLayout) getChildAt(index);
            // t runs evenly from 0 for the first child to 1 for the last; three items give 0, 0.5
            // and 1.
            // A single item sits at the top of the arc, t = 0.5.
            float t = num > 1 ? 1.0f * index / (num - 1) : 0.5f;
            ani(ll, getBezier(t, x_start, x_middle, x_end), getBezier(t, y_start, y_middle, y_end));
        }
    }

    /**
     * Moves the view and tilts it to 30° over 250 ms, then turns it back to 0° over 100 ms.
     */
    public void ani(View view, float x, float y) {
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", 0.0F, x);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", 0.0F, y);
        ObjectAnimator background = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 30.0f);
        ObjectAnimator end_background = ObjectAnimator.ofFloat(view, "rotation", 30.0f, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveX, moveY, background);
        set.setDuration(250);
        end_background.setDuration(100);
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.play(set).before(end_background);
        aniSet.start();
    }

    public int dip2px(float value) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 70 dp at density 1.5 becomes 105 px.
        return (int) (value * scale + 0.5F);
    }

    /**
     * Quadratic Bezier: t = 0 gives p0, t = 1 gives p2, and p1 pulls the curve between them.
     */
    public float getBezier(float t, float p0, float p1, float p2) {
        return (1 - t) * (1 - t) * p0 + 2 * t * (1 - t) * p1 + t * t * p2;
    }
}
