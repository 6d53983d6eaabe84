/*
 * Drags a banner view sideways with the finger and springs it back on release, reporting which
 * zone it was dragged into. Touch events arrive either directly or forwarded from a child button.
 * onInterceptTouchEvent keeps the enclosing vertical pager from taking over the gesture.
 * onTouchEvent moves the view by translationX, sorts its position into a left, center or right
 * zone, and on release fires click callbacks and animates back to rest. firstX and moveType carry
 * state across one gesture and are reset on up or cancel. setOutter must be called before touches
 * arrive, and setCallBackListener before any move.
 */
package com.selvanor.youkuang.ui.common.circular;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.selvanor.youkuang.ui.common.viewpager.VerticalViewPager;

public class BannerFrameLayout extends FrameLayout {
    /**
     * Spring-back animation started on release; kept so it can be cancelled when the view leaves
     * the window.
     */
    private ObjectAnimator oa;
    /**
     * Raw screen X of the gesture's first down, in pixels; 0 means no gesture is in progress.
     */
    float firstX;
    VerticalViewPager outter;
    private CallBackListener callBackListener;
    /**
     * The edge zone width is margin plus halfWidth, 55 dp; for example, at density 2 dip2px(55) is
     * 110 px.
     */
    private int margin = 30;
    private int halfWidth = 25;
    /**
     * Spring-back length in milliseconds.
     */
    private int duration = 500;

    // 正在展示的状态
    private int moveType = -1;
    public static final int MOVE_TYPE_INIT = -1;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_MOVE = 1;
    public final static int STATE_CHECKED = 2;

    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setOutter(VerticalViewPager viewPager) {
        this.outter = viewPager;
    }

    public BannerFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public BannerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 初始化
    public void init(Context context) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Down and move both stop the pager from intercepting, so a sideways drag is not
                // turned into a vertical page scroll.
                outter.requestDisallowInterceptTouchEvent(true);//1.请求父View不要拦截Touch事件
                break;
            case MotionEvent.ACTION_MOVE:
                outter.requestDisallowInterceptTouchEvent(true);//2.请求父View不要拦截Touch事件
                break;
            // On up the pager may intercept again for the next gesture.
            case MotionEvent.ACTION_UP:
                // 允许父View拦截Touch事件
                outter.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Never intercepts, so children such as the button keep receiving the whole gesture.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the first down position for the whole gesture. ACTION_UP or ACTION_CANCEL
                // resets it to 0.
                if (firstX == 0) {
                    firstX = ev.getRawX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = ev.getRawX();
                // Offset from the first down point. It is applied directly as translationX, so the
                // view follows the finger relative to its laid-out position.
                float moveX = rawX - firstX;
                // A view already past either zone edge drops further moves. For example, at
                // density 2 on a 1080 px screen with a 400 px wide view, the left edge is 110 px
                // and the right edge is 1080 - 400 - 110 = 570 px, so a getX() below 110 or above
                // 570 is ignored.
                if (getX() < dip2px(margin + halfWidth)) {
                    return false;
                }
                if (getX() > getScreenWidth() - getWidth() - dip2px(margin + halfWidth)) {
                    return false;
                }
                setTranslationX(moveX);
                // getX() includes the new translation, so the zone is judged after the move: left
                // of the edge is STATE_MOVE, right of it STATE_CHECKED, otherwise STATE_NORMAL.
                // startMove fires only when the zone changes, because moveType remembers the last
                // one.
                if (getX() < dip2px(margin + halfWidth)) {
                    if (moveType != BannerFrameLayout.STATE_MOVE) {
                        callBackListener.startMove(BannerFrameLayout.STATE_MOVE);
                    }
                    moveType = BannerFrameLayout.STATE_MOVE;
                } else if (getX() > getScreenWidth() - getWidth() - dip2px(margin + halfWidth)) {
                    if (moveType != BannerFrameLayout.STATE_CHECKED) {
                        callBackListener.startMove(BannerFrameLayout.STATE_CHECKED);
                    }
                    moveType = BannerFrameLayout.STATE_CHECKED;
                } else {
                    if (moveType != BannerFrameLayout.STATE_NORMAL) {
                        callBackListener.startMove(BannerFrameLayout.STATE_NORMAL);
                    }
                    moveType = BannerFrameLayout.STATE_NORMAL;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // These resets happen before the animator is built, so it targets a firstX of 0
                // and returns translationX to 0 from wherever the drag left it.
                firstX = 0;
                moveType = MOVE_TYPE_INIT;
                // Only a real up reports clicks; a cancel just springs back. upClick always comes
                // first, then leftClick or rightClick, using the same zone edges as the move step.
                if (action == MotionEvent.ACTION_UP && callBackListener != null) {
                    callBackListener.upClick();
                    float x = getX();
                    if (getX() < dip2px(margin + halfWidth)) {
                        callBackListener.leftClick();
                    } else if (getX() > getScreenWidth() - getWidth() - dip2px(margin + halfWidth)) {
                        callBackListener.rightClick();
                    }
                }
                oa = ObjectAnimator
                        .ofFloat(this, "translationX",
                                getTranslationX(), firstX);
                oa.setDuration(duration);
                // returnFinish fires when the spring-back ends, including after a cancel, since
                // Android calls onAnimationEnd after onAnimationCancel.
                oa.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callBackListener != null) {
                            callBackListener.returnFinish();
                        }
                    }
                });
                oa.start();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Converts dp to pixels; adding 0.5 before truncating rounds to the nearest pixel, e.g. 55 dp
     * at density 2.75 gives 151.25 + 0.5, which becomes 151.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width of the whole display, not of the parent; the zone edges are measured against it.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * startMove receives STATE_NORMAL, STATE_MOVE or STATE_CHECKED, matching the center, left and
     * right codes below.
     */
    public interface CallBackListener {

        /**
         * @param postion 所在位置 0 is center , 1 is left , 2 is right
         */
        void startMove(int postion);

        void upClick();

        void leftClick();

        void rightClick();

        void returnFinish();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running spring-back so the animator no longer drives a detached view.
        if (oa != null) {
            oa.cancel();
            oa = null;
        }
    }
}
