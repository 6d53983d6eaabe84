/*
 * Shows unpaid property costs, one row per PropertyCostInfo. Each row has the cost type, a
 * formatted amount, the structure name, the id, a remark and a check icon. The icon only reflects
 * each item's isCheck flag. Nothing here changes that flag, so selection is kept on the items by
 * whoever handles clicks and refreshes the list.
 */
package com.selvanor.youkuang.ui.activitys.livepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PropertyCostBean;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;

public class PropertyCostUnpaidAdapter extends HolderAdapter<PropertyCostBean.PropertyCostInfo> {
    public PropertyCostUnpaidAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_property_unpaid, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, PropertyCostBean.PropertyCostInfo info) {
        ViewHolder holder = new ViewHolder();
        holder.imgCheck = view.findViewById(R.id.imgCheck);
        holder.tvName = view.findViewById(R.id.tvName);
        holder.tvMoney = view.findViewById(R.id.tvMoney);
        holder.tvAddress = view.findViewById(R.id.tvAddress);
        holder.tvNum = view.findViewById(R.id.tvNum);
        holder.tvRemark = view.findViewById(R.id.tvRemark);
        return holder;
    }

    @Override
    public void bindViewData(View view, Object p2, PropertyCostBean.PropertyCostInfo info, int position) {
        ViewHolder holder = (ViewHolder) p2;
        holder.tvName.setText(info.getCostType());
        // The amount goes through NumberUtil.parseDecimalFormat before the "¥ " prefix is added,
        // unlike the paid list, which prints it unformatted.
        String str1 = "¥ " + NumberUtil.parseDecimalFormat(info.getCostMoney());
        holder.tvMoney.setText(str1);
        holder.tvAddress.setText(info.getStructureName());
        holder.tvNum.setText(info.getId());
        holder.tvRemark.setText(info.getCostRemark());

        // Both branches set an image, so a reused row never keeps the icon of the item it showed
        // before.
        if (info.isCheck()) {
            holder.imgCheck.setImageResource(R.drawable.img_face_pay_check);
        } else {
            holder.imgCheck.setImageResource(R.drawable.img_face_pay_uncheck);
        }
    }

    class ViewHolder {
        ImageView imgCheck;
        TextView tvName, tvMoney, tvAddress, tvNum, tvRemark;
    }
}
