/*
 * Lists communities, with some list items acting as section headings rather than entries. An
 * item's dis value of -111, -222 or -333 turns its row into a heading reading 我的社区, 所有社区 or 搜索结果.
 * Any other dis value shows the community's name and address. The caller mixes heading items and
 * community items in one list in the order they should appear.
 */
package com.selvanor.youkuang.ui.activitys.livepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PayCommunityInfo;
import com.misavan.sdk.adapter.HolderAdapter;

public class PropertyCommunityAdapter extends HolderAdapter {
    public PropertyCommunityAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row layout parameters from the list
        // without adding it to the list here.
        return layoutInflater.inflate(R.layout.property_community_item, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object o) {
        ViewHolder holder = new ViewHolder();
        // Each view is looked up once per row view and kept in the holder, so bindViewData only
        // sets text and visibility.
        holder.lin_content = (LinearLayout) view.findViewById(R.id.lin_content);
        holder.lin_title = (LinearLayout) view.findViewById(R.id.lin_title);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
        holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        return holder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object what, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        PayCommunityInfo.PayCommunityInfoBo bo = (PayCommunityInfo.PayCommunityInfoBo) what;
        // Example: an item with dis -222 hides lin_content and shows lin_title with 所有社区, and its
        // name and address are never read.
        if (bo.getDis() == -111) {
            holder1.lin_content.setVisibility(View.GONE);
            holder1.lin_title.setVisibility(View.VISIBLE);
            holder1.tv_title.setText("我的社区");
        } else if (bo.getDis() == -222) {
            holder1.lin_content.setVisibility(View.GONE);
            holder1.lin_title.setVisibility(View.VISIBLE);
            holder1.tv_title.setText("所有社区");
        } else if (bo.getDis() == -333) {
            holder1.lin_content.setVisibility(View.GONE);
            holder1.lin_title.setVisibility(View.VISIBLE);
            holder1.tv_title.setText("搜索结果");
        } else {
            holder1.lin_content.setVisibility(View.VISIBLE);
            holder1.lin_title.setVisibility(View.GONE);
            holder1.tv_name.setText(bo.getName());
            holder1.tv_address.setText(bo.getAddress());
        }
    }

    /**
     * Filled only by buildHolder, and every field must be found in property_community_item or
     * bindViewData throws.
     */
    class ViewHolder {
        TextView tv_name, tv_address, tv_title;
        LinearLayout lin_content, lin_title;
    }
}
