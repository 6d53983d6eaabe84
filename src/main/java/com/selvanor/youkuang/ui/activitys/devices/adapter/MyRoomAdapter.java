/*
 * Lists rooms with their position name and, for request type 0, the room's call number and phone.
 * The request type is fixed at construction, so every row of one adapter takes the same branch in
 * bindViewData.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

public class MyRoomAdapter extends HolderAdapter {

    /**
     * Set only by the constructor. 0 shows the call details, and any other value hides them.
     */
    private int requestType;

    public MyRoomAdapter(Context context, int requestType) {
        super(context);
        this.requestType = requestType;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_devices_my_room, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvRoomName = (TextView) view.findViewById(R.id.tvRoomName);
        viewHolder.tvCall = (TextView) view.findViewById(R.id.tvCall);
        viewHolder.tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        return viewHolder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RoomBean.CommunityHouseQueryVO bean = (RoomBean.CommunityHouseQueryVO) dataSource;
        viewHolder.tvRoomName.setText(bean.getPositionName());
        if (requestType == 0) {
            // The room number is wrapped as *0*<room>#. For example, room 1203 gives
            // 呼叫号码：*0*1203#.
            viewHolder.tvCall.setText("呼叫号码：*0*" + bean.getRoomNumber() + "#");
            // A phone that StringUtils.isBlank reports as blank shows the not-set text instead of
            // an empty number.
            if (StringUtils.isBlank(bean.getCallPhone())) {
                viewHolder.tvMobile.setText("手机号码：未设置");
            } else {
                viewHolder.tvMobile.setText("手机号码：" + bean.getCallPhone());
            }
        } else {
            // Because requestType never changes, no row of this adapter needs these views visible
            // again.
            viewHolder.tvMobile.setVisibility(View.GONE);
            viewHolder.tvCall.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        TextView tvRoomName;
        TextView tvCall;
        TextView tvMobile;
    }
}
