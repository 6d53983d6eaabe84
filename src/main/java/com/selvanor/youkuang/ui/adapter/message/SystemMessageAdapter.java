/*
 * Renders one row of a system message list from a MessageInfo.MessageInfoBo. buildConvertView
 * inflates system_message_item, buildHolder caches its title, time, content and dot views in a
 * ViewHolder, and bindViewData fills them. The holder passed to bindViewData must be one built by
 * buildHolder, since it is cast straight to ViewHolder.
 */
package com.selvanor.youkuang.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.MessageInfo;
import com.selvanor.youkuang.utils.DateUtil;
import com.misavan.sdk.adapter.HolderAdapter;

public class SystemMessageAdapter extends HolderAdapter {




    public SystemMessageAdapter(Context context) {
        super(context);
    }

    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.system_message_item, parent, false);
    }

    public Object buildHolder(View convertView, Object entity) {
        ViewHolder holder = new ViewHolder();
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.img_dot = (ImageView) convertView.findViewById(R.id.img_dot);
        return holder;
    }

    public void bindViewData(View convertView, Object holder, Object item, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        MessageInfo.MessageInfoBo entityBo = (MessageInfo.MessageInfoBo) item;
        viewholder.tv_title.setText(entityBo.getTitle());
        // The time is printed through DateUtil with the same year-month-day hours:minutes pattern
        // the message list uses.
        viewholder.tv_time.setText(DateUtil.format(entityBo.getTime(),"yyyy-MM-dd HH:mm"));
        viewholder.tv_content.setText(entityBo.getContext());
        // Read messages hide the dot with GONE, which also frees its space; unread ones show it.
        if(entityBo.isRead()) {
            viewholder.img_dot.setVisibility(View.GONE);
        }else{
            viewholder.img_dot.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder {
        ImageView img_dot;
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
    }
}
