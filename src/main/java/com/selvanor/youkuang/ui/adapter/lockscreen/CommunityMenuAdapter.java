/*
 * Fills a grid of community menu buttons, each drawn as a circular image from the button's image
 * path with its title below. The constructor hands the item list straight to HolderAdapter.
 * buildHolder caches the image and title views, and bindViewData casts each item to
 * ButtonBo.ButtonInfo to fill them.
 */
package com.selvanor.youkuang.ui.adapter.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.ButtonBo;
import com.selvanor.youkuang.utils.ImageUtils;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.List;

public class CommunityMenuAdapter extends HolderAdapter {

    public CommunityMenuAdapter(Context appContext, List list) {
        super(appContext, list);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the layout_ attributes on the item's root are not applied
        // and the grid gives the view its own layout parameters.
        return inflater.inflate(R.layout.community_grid_item, null);
    }

    @Override
    public Object buildHolder(View contentView, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.im_item = (ImageView) contentView
                .findViewById(R.id.im_item);
        viewHolder.tv_item = (TextView) contentView.findViewById(R.id.tv_item);
        return viewHolder;
    }

    @Override
    public void bindViewData(View contentView, Object holder, Object data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ButtonBo.ButtonInfo item = (ButtonBo.ButtonInfo) data;
        String imgResource = item.getImagePath();
        // ImageUtils.getImageUrl turns the stored image path into the URL to load. The default
        // head drawable is the placeholder passed to the circular image loader.
        ImageViewUtil.loadCircleImage(context, ImageUtils.getImageUrl(imgResource), R.drawable.img_default_head, viewHolder.im_item);
        viewHolder.tv_item.setText(item.getTitle());
    }

    private static class ViewHolder {
        private ImageView im_item;
        private TextView tv_item;
    }
}
