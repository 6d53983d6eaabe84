/*
 * Shows one row per household member (Face.FaceBo) with name, mobile number, a role label, and
 * either the tvTimeForever view or a yyyy-MM-dd expiry date. bindViewData switches on getSubType.
 * Codes 1 and 2 always show tvTimeForever. Codes 3, 301, 302, 303 and any unknown code compare the
 * expiry time with one fixed value: a match shows tvTimeForever, and anything else shows the
 * formatted date. buildHolder gathers the six views that binding writes.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.Face;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;

public class MyFamilyListAdapter extends HolderAdapter {
    public MyFamilyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.my_family_item, parent, false);
    }

    @Override
    public void bindViewData(View convertView, Object tag, Object bo, int position) {
        ViewHolder holder = (ViewHolder) tag;
        // The raw base class leaves this cast as the only check that items are Face.FaceBo.
        Face.FaceBo faceBo = (Face.FaceBo) bo;
        holder.tvName.setText(faceBo.getName());
        holder.tvMobile.setText(faceBo.getMobile());

        // Role labels: 1 户主 householder, 2 亲属 relative, 301 家政 housekeeping, 302 朋友 friend, 303 租客
        // tenant, 3 and every other code 其他 other.
        switch (faceBo.getSubType()) {
            case 1:
                holder.tvHeadState.setText("户主");
                // tvTime is not written for these two roles; hiding linTime keeps any date left in
                // it from an earlier bind of this row out of sight.
                holder.linTime.setVisibility(View.GONE);
                holder.tvTimeForever.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvHeadState.setText("亲属");
                holder.linTime.setVisibility(View.GONE);
                holder.tvTimeForever.setVisibility(View.VISIBLE);
                break;
            case 301:
                holder.tvHeadState.setText("家政");
                // Only exact equality with 4102415999000L shows tvTimeForever; a value one
                // millisecond away, such as 4102415999001L, is formatted and shown as a date
                // instead.
                if (faceBo.getExpireTime() == 4102415999000L) {
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                } else {
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(), "yyyy-MM-dd"));
                }
                break;
            case 302:
                holder.tvHeadState.setText("朋友");
                if (faceBo.getExpireTime() == 4102415999000L) {
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                } else {
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(), "yyyy-MM-dd"));
                }
                break;
            case 3:
                holder.tvHeadState.setText("其他");
                if (faceBo.getExpireTime() == 4102415999000L) {
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                } else {
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(), "yyyy-MM-dd"));
                }
                break;
            case 303:
                holder.tvHeadState.setText("租客");
                if (faceBo.getExpireTime() == 4102415999000L) {
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                } else {
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(), "yyyy-MM-dd"));
                }
                break;
            // Unknown codes get the same label and expiry handling as code 3.
            default:
                holder.tvHeadState.setText("其他");
                if (faceBo.getExpireTime() == 4102415999000L) {
                    holder.linTime.setVisibility(View.GONE);
                    holder.tvTimeForever.setVisibility(View.VISIBLE);
                } else {
                    holder.linTime.setVisibility(View.VISIBLE);
                    holder.tvTimeForever.setVisibility(View.GONE);
                    holder.tvTime.setText(DateUtils.format(faceBo.getExpireTime(), "yyyy-MM-dd"));
                }
                break;
        }
    }

    /**
     * Every id looked up here must exist in my_family_item; a missing one leaves a null field, and
     * bindViewData then throws NullPointerException when it uses that field.
     */
    @Override
    public Object buildHolder(View convertView, Object bo) {
        ViewHolder holder = new ViewHolder();
        holder.tvName = convertView.findViewById(R.id.tvName);
        holder.tvMobile = convertView.findViewById(R.id.tvMobile);
        holder.tvTimeForever = convertView.findViewById(R.id.tvTimeForever);
        holder.linTime = convertView.findViewById(R.id.linTime);
        holder.tvTime = convertView.findViewById(R.id.tvTime);
        holder.tvHeadState = convertView.findViewById(R.id.tvHeadState);
        return holder;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvMobile;
        TextView tvTimeForever;
        TextView tvHeadState;
        LinearLayout linTime;
        TextView tvTime;
    }
}
