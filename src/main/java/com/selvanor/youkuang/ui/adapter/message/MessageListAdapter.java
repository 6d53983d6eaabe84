/*
 * Renders one row of a message list from a MessageInfo.MessageInfoBo. buildConvertView inflates
 * message_item_lay, buildHolder looks up its icon, badge, name, time and content views once into a
 * ViewHolder, and bindViewData casts the holder and item back and fills those views. bindViewData
 * therefore needs a holder made by buildHolder for this layout. The name and icon follow the
 * message type, while content, time and badge come straight from the item.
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

public class MessageListAdapter extends HolderAdapter {




    public MessageListAdapter(Context context) {
        super(context);
    }

    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.message_item_lay, parent, false);
    }

    public Object buildHolder(View convertView, Object entity) {
        ViewHolder holder = new ViewHolder();
        holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
        holder.tv_dot = (TextView) convertView.findViewById(R.id.tv_dot);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        return holder;
    }

    public void bindViewData(View convertView, Object holder, Object item, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        MessageInfo.MessageInfoBo infoBo = (MessageInfo.MessageInfoBo) item;
        // Type 10 gets the system-message title and icon and type 20 the order-message ones; any
        // other type sets neither, so the name and icon views keep whatever they already hold.
        switch (infoBo.getType()) {
            case 10:
                viewholder.tv_name.setText("系统消息");
                viewholder.img_icon.setImageResource(R.drawable.img_message_system);
                break;
            case 20:
                viewholder.tv_name.setText("订单消息");
                viewholder.img_icon.setImageResource(R.drawable.img_message_order);
                break;

            default:
                break;
        }
        viewholder.tv_content.setText(infoBo.getContext());
        viewholder.tv_time.setText(DateUtil.format(infoBo.getTime(),"yyyy-MM-dd HH:mm"));
        // A positive unread count shows the badge with the number, e.g. 3 shows "3"; zero or less
        // hides it with INVISIBLE, which keeps its space so the row layout does not shift.
        if(infoBo.getUnReadNum()>0) {
            viewholder.tv_dot.setVisibility(View.VISIBLE);
            viewholder.tv_dot.setText(""+infoBo.getUnReadNum());
        }else{
            viewholder.tv_dot.setVisibility(View.INVISIBLE);
        }
    }

    class ViewHolder {
        ImageView img_icon;
        TextView tv_dot;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
    }
}
