package com.selvanor.youkuang.task.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.ConversationInfo;
import com.selvanor.youkuang.utils.NumberUtil;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * Shows fixed work entries from ConversationInfo in adapter_work rows. The view fields are looked
 * up again on every bind.
 */
public class WorkAdapter extends BaseRecyclerAdapter<ConversationInfo> {
    protected TextView titleText;
    protected TextView messageText;
    protected TextView timelineText;
    protected TextView unreadText;
    protected LinearLayout leftItemLayout;
    public ImageView conversationIconView;
    protected TextView atInfoText;

    /**
     * bindData writes through these fields, so they must point at this holder's views before super
     * runs.
     */
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        leftItemLayout = holder.findViewById(R.id.item_left);
        conversationIconView = holder.findViewById(R.id.conversation_icon);
        titleText = holder.findViewById(R.id.conversation_title);
        messageText = holder.findViewById(R.id.conversation_last_msg);
        timelineText = holder.findViewById(R.id.conversation_time);
        unreadText = holder.findViewById(R.id.conversation_unread);
        atInfoText = holder.findViewById(R.id.conversation_at_msg);

        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, ConversationInfo info) {
        // A String icon is loaded as an image URL. Any other value goes through
        // NumberUtil.parseInt and is used as a resource id.
        if (info.getIconUrl() instanceof String)
            holder.image(R.id.conversation_icon,info.getIconUrl());
        else
            holder.image(R.id.conversation_icon, NumberUtil.parseInt(info.getIconUrl()));
        titleText.setText(info.getTitle());
        messageText.setText("");
        timelineText.setText("");
        if (info.getUnRead() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            // Counts above 99 show "99+". A count of zero or less hides the badge.
            if (info.getUnRead() > 99) {
                unreadText.setText("99+");
            } else {
                unreadText.setText(info.getUnRead() + "");
            }
        } else {
            unreadText.setVisibility(View.GONE);
        }

        // getAtInfoText must not return null.
        if (info.getAtInfoText().isEmpty()) {
            atInfoText.setVisibility(View.GONE);
        } else {
            atInfoText.setVisibility(View.VISIBLE);
            atInfoText.setText(info.getAtInfoText());
        }
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_work;
    }
}
