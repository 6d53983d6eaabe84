/*
 * Lists community names for a dialog, one text view per row showing the item's name. Items must be
 * PayCommunityInfo.PayCommunityInfoBo, the same type the community list uses, since bindViewData
 * casts them.
 */
package com.selvanor.youkuang.ui.activitys.livepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PayCommunityInfo;
import com.misavan.sdk.adapter.HolderAdapter;

public class PropertyDialogAdapter extends HolderAdapter {
    public PropertyDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.property_dialog_item, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object o) {
        ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void bindViewData(View view, Object p2, Object what, int position) {
        ViewHolder holder = (ViewHolder) p2;
        PayCommunityInfo.PayCommunityInfoBo bo = (PayCommunityInfo.PayCommunityInfoBo) what;
        // Only the name is shown. Other fields of the item, such as address or dis, are ignored
        // here.
        holder.tv_name.setText(bo.getName());
    }

    class ViewHolder {
        TextView tv_name;
    }
}
