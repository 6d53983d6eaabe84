/*
 * Shows each of the user's devices as a row with its name, activation state and product image.
 * buildConvertView inflates item_my_device and buildHolder caches its three views. bindViewData
 * casts the data item to HardInfoFamilyQueryVo and fills those views from it.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.ImageViewUtil;

public class DeviceMyAdapter extends HolderAdapter {
    public DeviceMyAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_my_device, viewGroup, false);
    }

    /**
     * Looks up each view once per inflated row, so bindViewData can reuse them without calling
     * findViewById again.
     */
    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvName = (TextView) view.findViewById(R.id.tvName);
        viewHolder.tvState = (TextView) view.findViewById(R.id.tvState);
        viewHolder.imgProduct = (ImageView) view.findViewById(R.id.imgProduct);
        return viewHolder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {
        HardAuthKey.HardInfoFamilyQueryVo hardInfoFamilyQueryVo = (HardAuthKey.HardInfoFamilyQueryVo) dataSource;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(hardInfoFamilyQueryVo.getName());
        viewHolder.tvState.setText(hardInfoFamilyQueryVo.getActivateStateName());
        // The product image value and the img_device_logo resource are passed to
        // ImageViewUtil.loadImage together with imgProduct, which it fills.
        ImageViewUtil.loadImage(context, hardInfoFamilyQueryVo.getProductImage(), R.drawable.img_device_logo, viewHolder.imgProduct);
    }

    class ViewHolder {
        TextView tvName;
        TextView tvState;
        ImageView imgProduct;
    }
}
