// Stand-in for XUI's DensityUtils (library not served here): dp to px and the display size.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** Rounded to the nearest pixel with the system density. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param isIncludeNav true: the real size of the display (navigation bar included); false: the
     *                     size the app window can use
     */
    public static Point getDisplaySize(Context context, boolean isIncludeNav) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            size.set(dm.widthPixels, dm.heightPixels);
        } else if (isIncludeNav) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size;
    }
}
