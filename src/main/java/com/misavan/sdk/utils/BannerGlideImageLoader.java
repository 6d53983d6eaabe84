/*
 * Loads banner images with Glide, center-cropped to fill the ImageView, and rounds the corners
 * when a radius above 0 has been set.
 */
package com.misavan.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载（Glide），可设圆角。
 */
public class BannerGlideImageLoader extends ImageLoader {

    /** 圆角（dp），0 为直角 */
    private int radis;

    public void setRadis(int radis) {
        this.radis = radis;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (radis > 0) {
            // The dp radius is converted to pixels on each call. CenterCrop runs before
            // RoundedCorners, so the corners are cut from the already filled image.
            Glide.with(context).load(path)
                    .transform(new CenterCrop(), new RoundedCorners(AppSdkUtils.dip2px(context, radis)))
                    .into(imageView);
        } else {
            Glide.with(context).load(path).centerCrop().into(imageView);
        }
    }
}
