/*
 * Renders a community picker in which each CommunityInfo.CommunityInfoBo's distance value also
 * marks what kind of row it is. bindViewData chooses one of three looks per item: a 无 ("none")
 * entry, a section header that shows the item's name, or a normal row with the name and a distance
 * in metres or kilometres. The content and title LinearLayouts are switched so that exactly one of
 * them is visible in each branch.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.misavan.sdk.adapter.HolderAdapter;

public class ChooseCommunityAdapter extends HolderAdapter<CommunityInfo.CommunityInfoBo> {
    public ChooseCommunityAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.all_community_list_item_lay, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, CommunityInfo.CommunityInfoBo bo) {
        ViewHolder holder = new ViewHolder();
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_dis = convertView.findViewById(R.id.tv_dis);
        holder.ll_cont = convertView.findViewById(R.id.ll_cont);
        holder.ll_title = convertView.findViewById(R.id.ll_title);
        holder.tv_title = convertView.findViewById(R.id.tv_title);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, CommunityInfo.CommunityInfoBo bo, int position) {
        ViewHolder holder = (ViewHolder) tag;
        holder.tv_name.setText(bo.getName());
        // The marker -111 keeps the normal row layout but replaces the name with 无 and clears the
        // distance text.
        if (bo.getDis() == -111) {
            holder.tv_name.setText("无");
            holder.tv_dis.setText("");
            holder.ll_cont.setVisibility(View.VISIBLE);
            holder.ll_title.setVisibility(View.GONE);
        } else if (bo.getDis() == -222) {
            holder.ll_cont.setVisibility(View.GONE);
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(bo.getName());
        } else {
            holder.ll_cont.setVisibility(View.VISIBLE);
            holder.ll_title.setVisibility(View.GONE);
            // Values of 1000 or more are divided by 1000 and suffixed with km; smaller ones are
            // shown as they are with m, so 850 shows as 850m.
            if (bo.getDis() >= 1000) {
                holder.tv_dis.setText((bo.getDis() / 1000) + "km");
            } else {
                holder.tv_dis.setText(bo.getDis() + "m");
            }
        }


    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_dis;
        TextView tv_title;
        LinearLayout ll_cont, ll_title;
    }
}
