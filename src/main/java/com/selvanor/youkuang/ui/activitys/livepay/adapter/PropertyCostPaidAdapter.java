/*
 * Shows paid property costs, one row per PropertyCostInfo, with the cost type and the amount after
 * "¥ ". The adapter is typed on PropertyCostInfo, so the item arrives in buildHolder and
 * bindViewData without a cast. The holder still comes back as Object and is cast.
 */
package com.selvanor.youkuang.ui.activitys.livepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PropertyCostBean;
import com.misavan.sdk.adapter.HolderAdapter;

public class PropertyCostPaidAdapter extends HolderAdapter<PropertyCostBean.PropertyCostInfo> {
    public PropertyCostPaidAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_property_cost_paid, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, PropertyCostBean.PropertyCostInfo propertyCostInfo) {
        ViewHolder holder = new ViewHolder();
        holder.tvName = view.findViewById(R.id.tvName);
        holder.tvMoney = view.findViewById(R.id.tvMoney);
        return holder;
    }

    @Override
    public void bindViewData(View view, Object p2, PropertyCostBean.PropertyCostInfo what ,int position) {
        ViewHolder holder = (ViewHolder) p2;
        holder.tvName.setText(what.getCostType());
        // The amount is joined to the prefix as returned, with no number formatting. For example,
        // a cost of 120 shows as "¥ 120".
        holder.tvMoney.setText("¥ " + what.getCostMoney());
    }

    class ViewHolder {
        TextView tvName, tvMoney;
    }

}
