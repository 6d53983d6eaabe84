/*
 * Maps 0 to 0, 0.5 to 0.5 and 1 to 1, moving fast at both ends and slowest mid-way.
 */
package com.selvanor.youkuang.ui.views.barrage;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.tan((input * 2.0f - 1f) / 4.0f * Math.PI) / 2.0f + 0.5f;
    }

}
