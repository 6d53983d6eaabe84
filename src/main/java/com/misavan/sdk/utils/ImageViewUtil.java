/*
 * Starts Glide requests that load any Glide-loadable source into an ImageView, each through
 * Glide.with(context), so the context's lifecycle governs the request. The overloads add to the
 * plain load, in turn, a placeholder that also serves as the error image, a result listener, a
 * circle crop, or rounded corners sized in dp. loadRoundImageAndSetTag records the source on the
 * view and then delegates to loadRoundImage.
 */
package com.misavan.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载（Glide）。
 * <p>
 * The image is anything Glide loads: a URL, a file path, a drawable resource id. The placeholder
 * (0: none) shows while it loads and stays when it fails.
 */
public class ImageViewUtil {

    public static void loadImage(Context context, Object image, ImageView imageView) {
        Glide.with(context).load(image).into(imageView);
    }

    public static void loadImage(Context context, Object image, int placeholder, ImageView imageView) {
        Glide.with(context).load(image).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 加载图片，结果交给 listener
     */
    public static void loadImage(Context context, Object image, int placeholder, ImageView imageView,
                                 RequestListener<Drawable> listener) {
        Glide.with(context).load(image).placeholder(placeholder).error(placeholder).listener(listener).into(imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadCircleImage(Context context, Object image, int placeholder, ImageView imageView) {
        Glide.with(context).load(image).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param radius  圆角（dp）
     * @param onlyTop true：只有上面两个角是圆角（如卡片顶部的图片）
     */
    public static void loadRoundImage(Context context, Object image, int placeholder, ImageView imageView,
                                      int radius, boolean onlyTop) {
        // The dp radius becomes pixels; the float is kept for the per-corner transform and
        // truncated to int for RoundedCorners.
        float px = AppSdkUtils.dip2px(context, radius);
        // CenterCrop runs first so the corners are cut from the cropped bitmap that fills the
        // view; GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so
        // onlyTop leaves the two bottom corners square.
        Glide.with(context).load(image).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), onlyTop ? new GranularRoundedCorners(px, px, 0, 0) : new RoundedCorners((int) px))
                .into(imageView);
    }

    /**
     * 圆角图片，并把图片地址记为 ImageView 的 tag（列表复用时据此判断是否换了图片）
     */
    public static void loadRoundImageAndSetTag(Context context, String image, int placeholder, ImageView imageView,
                                               int radius, boolean onlyTop) {
        imageView.setTag(image);
        loadRoundImage(context, image, placeholder, imageView, radius, onlyTop);
    }
}
