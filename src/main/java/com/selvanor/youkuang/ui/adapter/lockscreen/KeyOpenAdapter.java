/*
 * Lists a family's keys by name. The first row is highlighted with white text on a rounded
 * background, and the others keep the label's normal look. buildHolder records the text view's
 * default colours and background when a row is first built, and bindViewData restores them for
 * every row except the first. Items are cast to HardAuthKey.HardInfoFamilyQueryVo, and the list
 * can be passed to the constructor or set later through HolderAdapter.
 */
package com.selvanor.youkuang.ui.adapter.lockscreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.adapter.HolderAdapter;

import java.util.List;

public class KeyOpenAdapter extends HolderAdapter {

    public KeyOpenAdapter(Context context) {
        super(context);
    }

    public KeyOpenAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.key_open_item, parent, false);
    }

    @Override
    public Object buildHolder(View contentView, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvCommunity = (TextView) contentView.findViewById(R.id.tv_community);
        // Saving the inflated defaults lets a recycled view that once showed position 0 return to
        // the normal look. Without them, the highlight would carry over to whichever row reuses
        // that view.
        viewHolder.defaultTextColors = viewHolder.tvCommunity.getTextColors();
        viewHolder.defaultBackground = viewHolder.tvCommunity.getBackground();
        return viewHolder;
    }

    @Override
    public void bindViewData(View contentView, Object holder, Object data, int position) {
        HardAuthKey.HardInfoFamilyQueryVo myFamily =
                (HardAuthKey.HardInfoFamilyQueryVo) data;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCommunity.setText(myFamily.getName());
        // Highlighting depends only on position, not on the item. If the list order changes, the
        // highlight moves to the new first item.
        if (position == 0) {
            viewHolder.tvCommunity.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tvCommunity.setBackgroundResource(R.drawable.shape_main_bg_round);
        } else {
            viewHolder.tvCommunity.setTextColor(viewHolder.defaultTextColors);
            // Puts back the background saved in buildHolder, undoing the rounded shape a previous
            // position-0 binding may have set.
            viewHolder.tvCommunity.setBackgroundDrawable(viewHolder.defaultBackground);
        }

    }

    class ViewHolder {
        TextView tvCommunity;
        ColorStateList defaultTextColors;
        Drawable defaultBackground;
    }

}
