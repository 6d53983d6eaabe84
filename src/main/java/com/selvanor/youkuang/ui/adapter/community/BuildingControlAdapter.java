/*
 * Lists BuildingInfo.Building entries as two-line rows, with the community name above and the
 * position name below. buildHolder looks up the two text views once per row view, and bindViewData
 * overwrites both from the item on every bind, so a reused row never keeps an earlier building's
 * text.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.BuildingInfo;
import com.misavan.sdk.adapter.HolderAdapter;

public class BuildingControlAdapter extends HolderAdapter<BuildingInfo.Building> {
    public BuildingControlAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.building_control_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, BuildingInfo.Building bo) {
        ViewHolder holder = new ViewHolder();
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_sub_name = convertView.findViewById(R.id.tv_sub_name);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, BuildingInfo.Building bo, int position) {
        // The tag is expected to be the ViewHolder returned by buildHolder for this row view.
        ViewHolder holder = (ViewHolder) tag;
        holder.tv_name.setText(bo.getCommunityName());
        // getPostionName is the item's own accessor, spelled as it stands.
        holder.tv_sub_name.setText(bo.getPostionName());
    }

    class ViewHolder {
        TextView tv_name, tv_sub_name;
    }
}
