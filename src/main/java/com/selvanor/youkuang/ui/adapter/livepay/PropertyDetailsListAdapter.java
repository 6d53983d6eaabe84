/*
 * Lists property-fee charges. Each row carries a fixed "property fee deduction" title, the
 * charge's year-month, and its cost shown as a negative amount in orange. buildHolder caches the
 * title, date and price views, and bindViewData casts each item to
 * CommunityHouseCost.CommunityHouseCostBo and fills them.
 */
package com.selvanor.youkuang.ui.adapter.livepay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CommunityHouseCost;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;

public class PropertyDetailsListAdapter extends HolderAdapter {
    public PropertyDetailsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_poroperty_details, parent, false);
    }

    @Override
    public Object buildHolder(View contentView, Object mholder) {
        ViewHolder holder = new ViewHolder();
        holder.tvTitle = (TextView) contentView.findViewById(R.id.tv_wallet_title);
        holder.tvDate = (TextView) contentView.findViewById(R.id.tv_wallet_date);
        holder.tvPrice = (TextView) contentView.findViewById(R.id.tv_wallet_price);
        return holder;
    }

    @Override
    public void bindViewData(View contentView, Object holder, Object data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CommunityHouseCost.CommunityHouseCostBo communityHouseCostBo = (CommunityHouseCost.CommunityHouseCostBo) data;
        // The title is the same for every row; only the date and price come from the item.
        viewHolder.tvTitle.setText("物业缴费扣除");
        viewHolder.tvDate.setText(communityHouseCostBo.getYearMouth());
        viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.orange_ff));
        // A minus sign is prepended to the formatted cost so it reads as a deduction. For example,
        // a cost that NumberUtil.parseDecimalFormat renders as 120.00 is shown as -120.00.
        viewHolder.tvPrice.setText("-" + NumberUtil.parseDecimalFormat(communityHouseCostBo.getCost()));
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvPrice;
    }
}
