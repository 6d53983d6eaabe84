/*
 * Supplies list rows for saved addresses, each showing name, phone and a combined
 * region-and-street line. The base adapter inflates a row through buildConvertView, caches its
 * three text views in buildHolder, and fills them in bindViewData, with each item cast to
 * AddressInfo.AddressInfoBo.
 */
package com.selvanor.youkuang.ui.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.AddressInfo;
import com.misavan.sdk.adapter.HolderAdapter;

import java.util.List;

public class MyAddressListAdapter extends HolderAdapter {

    public MyAddressListAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public MyAddressListAdapter(Context context, List listData) {
        super(context);
        this.listData = listData;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.address_list_item, viewGroup, false);
    }

    @Override
    public Object buildHolder(View convertView, Object data) {
        ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        return holder;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
    }

    @Override
    public void bindViewData(View convertView, Object holder, Object itemData, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every item must be an AddressInfoBo; any other type fails this cast at bind time.
        AddressInfo.AddressInfoBo bean = (AddressInfo.AddressInfoBo) itemData;
        viewHolder.tv_name.setText(bean.getName());
        viewHolder.tv_phone.setText(bean.getMobile());
        // Example: allName "A" and address "B" display as "A，B", joined with a full-width comma.
        viewHolder.tv_address.setText(bean.getAllName() + "，" + bean.getAddress());
    }

    @Override
    public View buildConvertView(LayoutInflater factory, Object data) {
        return null;
    }
}
