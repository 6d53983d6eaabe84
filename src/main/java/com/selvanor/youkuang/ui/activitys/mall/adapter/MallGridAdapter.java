/*
 * Shows one picture per grid cell from a URL string, sizing each ImageView from the width given to
 * the constructor so that two cells share that width at a fixed aspect ratio.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.ImageViewUtil;

public class MallGridAdapter extends HolderAdapter {
    /**
     * Pixel width that every cell size is derived from; it is set once in the constructor.
     */
    int width;

    public MallGridAdapter(Context context, int width) {
        super(context);
        this.width = width;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.act_grid_mall_item, parent, false);
    }

    @Override
    public Object buildHolder(View view, Object obj) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgPic = (ImageView) view.findViewById(R.id.imgPic);
        return viewHolder;
    }

    @Override
    public void bindViewData(View convertView, Object h, Object obj, int position) {
        ViewHolder viewHolder = (ViewHolder) h;
        String url = (String) obj;
        ViewGroup.LayoutParams layoutParams = viewHolder.imgPic.getLayoutParams();
        // Each cell takes half of width after 45dp of spacing, and its height is 0.46 of that.
        // With width 1080 and 45dp as 135px, the cell is 945/2 = 472 wide (integer division) and
        // 217 high.
        layoutParams.width = (this.width - AppSdkUtils.dip2px(context, 45)) / 2;
        layoutParams.height = (int) (layoutParams.width * 0.46);
        viewHolder.imgPic.setLayoutParams(layoutParams);

        // The URL is loaded with 0 passed as the placeholder resource argument.
        ImageViewUtil.loadImage(this.context, url, 0, viewHolder.imgPic);
    }

    class ViewHolder {
        ImageView imgPic;
    }
}
