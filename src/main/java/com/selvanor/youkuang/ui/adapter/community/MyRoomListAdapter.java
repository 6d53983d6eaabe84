/*
 * Lists RoomBean.CommunityHouseQueryVO rooms, showing the position name, the community name and a
 * checkbox that mirrors the item's status flag. Binding only reads the item: the checkbox is set
 * from isStatus on every bind, and nothing in this class writes a checkbox change back to the
 * item. The item's status is therefore what the box shows whenever a row is redrawn.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.misavan.sdk.adapter.HolderAdapter;

public class MyRoomListAdapter extends HolderAdapter{

    public MyRoomListAdapter(Context context){
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.my_room_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object bo) {
        ViewHolder holder = new ViewHolder();
        holder.tvContent = convertView.findViewById(R.id.tv_content);
        holder.tvCommunityName = convertView.findViewById(R.id.tvCommunityName);
        holder.linItem = convertView.findViewById(R.id.linItem);
        holder.checkbox = convertView.findViewById(R.id.checkbox);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, Object bo, int position) {
        ViewHolder holder = (ViewHolder)tag;
        // Items must be RoomBean.CommunityHouseQueryVO; the raw base class leaves this cast as the
        // only type check.
        RoomBean.CommunityHouseQueryVO item = (RoomBean.CommunityHouseQueryVO) bo;
        holder.tvContent.setText(item.getPositionName());
        holder.tvCommunityName.setText(item.getCommunityName());
        // Set on every bind, so a reused row never shows the previous room's checked state.
        holder.checkbox.setChecked(item.isStatus());
    }

    class ViewHolder {
        TextView tvContent;
        TextView tvCommunityName;
        LinearLayout linItem;
        CheckBox checkbox;
    }
}
