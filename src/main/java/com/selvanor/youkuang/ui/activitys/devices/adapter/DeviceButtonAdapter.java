/*
 * Renders each DeviceButtonBean as one text label with its icon drawn above the text.
 * buildConvertView inflates item_my_key and buildHolder caches its tvContent view in a ViewHolder.
 * bindViewData casts the holder it receives back to that ViewHolder, so the two must stay paired.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.DeviceButtonBean;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;

public class DeviceButtonAdapter extends HolderAdapter {
    public DeviceButtonAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DeviceButtonBean bean = (DeviceButtonBean) dataSource;
        // setCompoundDrawables 需要 Drawable 已设置好边界
        Drawable drawable = context.getResources().getDrawable(bean.getImgResource());
        // The bounds start at 0,0 and use the drawable's minimum width and height, so the icon
        // keeps that minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tvContent.setText(bean.getName());
        // Only the top slot gets the icon; passing null for left, right and bottom clears anything
        // those slots held in a reused row.
        viewHolder.tvContent.setCompoundDrawables(null, drawable, null, null);
        // The 5 dp gap between icon and text is converted to pixels for the device's density on
        // every bind.
        viewHolder.tvContent.setCompoundDrawablePadding(AppSdkUtils.dip2px(context, 5));
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_my_key, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);
        return viewHolder;
    }

    class ViewHolder {
        TextView tvContent;
    }
}
