/*
 * Shows one detail image per URL string through the HolderAdapter hooks. Once Glide delivers each
 * image, the ImageView's height is changed so the picture keeps its aspect ratio at the view's
 * current width.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvanor.youkuang.R;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.ImageViewUtil;

public class MallDetailImageAdapter extends HolderAdapter {

    public MallDetailImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_mall_detal_image, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object parameter) {
        final ViewHolder holder = new ViewHolder();

        holder.img = (ImageView)convertView.findViewById(R.id.img);

        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object holder, Object data, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final String s = (String) data;

        // Copied to a final local so the anonymous listener can reach the view after loading
        // finishes.
        final ImageView imageView = vh.img;
        // Both listener methods return false, so Glide still sets the image or the error drawable
        // on the target itself; the listener only adds the resize.
        ImageViewUtil.loadImage(context,s,0,vh.img, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {

                if (imageView == null) {
                    return false;
                }

                // FIT_XY stretches the image to the view bounds, which keeps the image's shape
                // because the height is set to match its ratio.
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                // 按图片宽高比调整控件高度
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // For example, a 1080-pixel-wide view with no padding and a 750×1500 image gives a
                // scale of 1.44 and a height of 2160. Horizontal padding is removed from the width
                // first, and vertical padding is added back to the height.
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) drawable.getIntrinsicWidth();
                int vh = Math.round(drawable.getIntrinsicHeight() * scale);
                params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                imageView.setLayoutParams(params);

                return false;
            }
        });
    }

    class ViewHolder {
        ImageView img;
    }
}
