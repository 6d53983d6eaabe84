/*
 * Shows communities as rows of name and address. buildConvertView inflates
 * item_devices_my_community and buildHolder caches both text views in a ViewHolder. bindViewData
 * casts the data item to CommunityInfoBo and copies its name and address across.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.misavan.sdk.adapter.HolderAdapter;

public class MyCommunityAdapter extends HolderAdapter {
    public MyCommunityAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_devices_my_community, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvCommunityName = (TextView) view.findViewById(R.id.tvCommunityName);
        viewHolder.tvCommunityAddress = (TextView) view.findViewById(R.id.tvCommunityAddress);
        return viewHolder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {
        // Both casts throw ClassCastException if the list holds another type or the holder was not
        // built by buildHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        CommunityInfo.CommunityInfoBo bean = (CommunityInfo.CommunityInfoBo) dataSource;
        viewHolder.tvCommunityName.setText(bean.getName());
        // Both fields are written on every bind, so a reused row shows nothing from its previous
        // item.
        viewHolder.tvCommunityAddress.setText(bean.getAddress());
    }

    class ViewHolder {
        TextView tvCommunityName;
        TextView tvCommunityAddress;
    }
}
