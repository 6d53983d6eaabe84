// Stand-in for XUI's ResUtils (library not served here): resources read through the application context.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    public static Drawable getDrawable(int resId) {
        return AppCompatResources.getDrawable(XUI.getContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(XUI.getContext(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return XUI.getContext().getResources().getDimensionPixelSize(resId);
    }

    public static String[] getStringArray(int resId) {
        return XUI.getContext().getResources().getStringArray(resId);
    }

    public static int[] getIntArray(int resId) {
        return XUI.getContext().getResources().getIntArray(resId);
    }

    /** Vector drawables included (AppCompat loads them on every API level). */
    public static Drawable getVectorDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** The drawable at {@code index} of a styled attribute array, or null when the layout set none. */
    public static Drawable getDrawableAttrRes(Context context, TypedArray typedArray, int index) {
        int resId = typedArray.getResourceId(index, 0);
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }
}
