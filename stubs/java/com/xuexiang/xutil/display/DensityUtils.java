// Stand-in for XUtil's DensityUtils (library not served here): screen width and px-to-dp conversion.
package com.xuexiang.xutil.display;

import com.xuexiang.xutil.XUtil;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return XUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(float pxValue) {
        float density = XUtil.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
