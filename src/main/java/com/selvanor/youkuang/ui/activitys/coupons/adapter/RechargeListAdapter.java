/*
 * Binds rows of recharge history. Each MallRechargeBean.MallRechargeInfo shows its type name, its
 * creation time and a signed amount. Credits are coloured R.color.green_3fc0 and debits
 * R.color.app_main_style. Rows pass through the same HolderAdapter inflate, holder and bind steps
 * as the coupon list, and subZeroAndDot trims the amount text.
 */
package com.selvanor.youkuang.ui.activitys.coupons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.MallRechargeBean;
import com.selvanor.youkuang.utils.DateUtil;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;

public class RechargeListAdapter extends HolderAdapter {
    public RechargeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_recharge, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
        holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, Object item, int position) {
        ViewHolder holder = (ViewHolder) tag;
        MallRechargeBean.MallRechargeInfo data = (MallRechargeBean.MallRechargeInfo) item;

        holder.tvTime.setText(DateUtil.format(NumberUtil.parseLong(data.getCreateDate()), "yyyy-MM-dd HH:mm"));
        holder.tvType.setText(data.getTypeName());
        // Zero counts as a credit, so an amount of 0.0 is shown as +0 in the green colour.
        if (data.getMoney() >= 0) {
            holder.tvMoney.setText("+" + subZeroAndDot(String.valueOf(data.getMoney())));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.green_3fc0));
        } else {
            // A negative amount already carries its minus sign from String.valueOf; for example
            // -20.0 becomes -20.
            holder.tvMoney.setText(subZeroAndDot(String.valueOf(data.getMoney())));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.app_main_style));
        }
    }

    class ViewHolder {
        TextView tvType, tvTime, tvMoney;
    }

    /**
     * Strips trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character: 12.50 becomes 12.5, 12.00 becomes 12 by way of 12., and 100 with no dot stays
     * 100, so integer zeros are kept.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
