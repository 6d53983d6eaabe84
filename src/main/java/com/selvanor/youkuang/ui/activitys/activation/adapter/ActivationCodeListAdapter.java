/*
 * Renders each activation-code product as a list row. HolderAdapter asks for an inflated row, then
 * for a holder that caches the row's child views, then binds one item into that holder. Each row
 * shows the sale price and name. A type of 1 gets the orange background drawable and an accent
 * text colour on all four labels; any other type gets the white rounded background and a second
 * text colour.
 */
package com.selvanor.youkuang.ui.activitys.activation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.ActivationCodeInfo;
import com.misavan.sdk.adapter.HolderAdapter;

import java.util.List;

public class ActivationCodeListAdapter extends HolderAdapter {

    private List<ActivationCodeInfo.ActivationCodeBo> list;
    private ActivationCodeListClick activationCodeListClick;

    public ActivationCodeListAdapter(Context context) {
        super(context);

    }


    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; passing the parent still
        // lets the row's layout parameters be resolved against it.
        return inflater.inflate(R.layout.item_activation_code, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, Object holder) {
        // The incoming holder argument is ignored, so a new holder is built for each fresh row
        // view.
        ViewHolder h = new ViewHolder();
        h.cardType = convertView.findViewById(R.id.cardType);
        h.buy = convertView.findViewById(R.id.buy);
        h.money = convertView.findViewById(R.id.money);
        h.remark = convertView.findViewById(R.id.remark);
        h.itemBox = convertView.findViewById(R.id.itemBox);
        h.moneyTv = convertView.findViewById(R.id.moneyTv);
        return h;
    }

    @Override
    public void bindViewData(View convertView, Object holder, Object itemData, int position) {
        ActivationCodeInfo.ActivationCodeBo activationCodeBo = (ActivationCodeInfo.ActivationCodeBo) itemData;
        ViewHolder h = (ViewHolder) holder;

        // Appending an empty string turns the price into text, for example 99 becomes "99". If the
        // price is an int, this keeps setText from treating it as a string resource ID.
        h.money.setText(activationCodeBo.getSalePrice() + "");
        h.cardType.setText(activationCodeBo.getName());

        // Both branches set the background and all four colours, because a recycled row keeps the
        // styling of the item it showed before.
        if (activationCodeBo.getType() == 1) {
            h.itemBox.setBackgroundResource(R.drawable.shape_orange_bg);
            h.money.setTextColor(Color.parseColor("#FF5C26"));
            h.cardType.setTextColor(Color.parseColor("#FF5C26"));
            h.remark.setTextColor(Color.parseColor("#FF5C26"));
            h.moneyTv.setTextColor(Color.parseColor("#FF5C26"));
        } else {
            h.itemBox.setBackgroundResource(R.drawable.shape_white_round_code);
            h.money.setTextColor(Color.parseColor("#666666"));
            h.cardType.setTextColor(Color.parseColor("#666666"));
            h.remark.setTextColor(Color.parseColor("#666666"));
            h.moneyTv.setTextColor(Color.parseColor("#666666"));
        }


    }


    public class ViewHolder {
        TextView cardType;
        TextView buy;
        TextView money;
        LinearLayout itemBox;
        TextView remark;
        TextView moneyTv;
    }

    public interface ActivationCodeListClick {
        public void onBuy(ActivationCodeInfo.ActivationCodeBo ykjVipProductList);
    }

}
