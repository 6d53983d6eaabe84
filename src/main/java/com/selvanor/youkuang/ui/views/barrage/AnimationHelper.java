/*
 * Builds preconfigured linear animations that run once and keep their final state. In the
 * horizontal slide, the duration scales with distance, so travel speed stays at one screen width
 * per 5 seconds. The scale animation grows a view from nothing to 1.4 times its size about its
 * center in one second.
 */
package com.selvanor.youkuang.ui.views.barrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    public static Animation createTranslateAnim(Context context, int startX, int toX) {
        TranslateAnimation animation = new TranslateAnimation(startX, toX, 0, 0);
        // Example: moving from width to -width spans 2 widths, giving 5000 × 2 = 10000 ms.
        animation.setDuration((long) (5000f * (Math.abs(toX - startX) * 1f / BarrageTools.getScreenWidth(context))));
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        return animation;
    }

    public static Animation createScaleTranlateAnim(){
        ScaleAnimation animation = new ScaleAnimation(0f, 1.4f, 0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        return animation;
    }
}
