/*
 * Shows each CityInfo.CityInfoBo as one row whose only text is the item's name. buildConvertView
 * inflates the row, buildHolder finds its single text view and keeps it in a ViewHolder, and
 * bindViewData casts its tag back to that holder and writes the name.
 */
package com.selvanor.youkuang.ui.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CityInfo;
import com.misavan.sdk.adapter.HolderAdapter;

import java.util.List;

public class HotCityAdapter extends HolderAdapter<CityInfo.CityInfoBo> {
    public HotCityAdapter(Context context) {
        super(context);
    }

    public HotCityAdapter(Context context, List<CityInfo.CityInfoBo> listData) {
        super(context, listData);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without adding it to the parent.
        return inflater.inflate(R.layout.city_item_lay, parent, false);
    }

    @Override
    public Object buildHolder(View convertView, CityInfo.CityInfoBo bo) {
        ViewHolder holder = new ViewHolder();
        holder.tv_base = convertView.findViewById(R.id.tv_base);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, CityInfo.CityInfoBo bo, int position) {
        // The tag must be the ViewHolder made by buildHolder; any other object makes this cast
        // throw ClassCastException.
        ViewHolder holder = (ViewHolder) tag;
        holder.tv_base.setText(bo.getName());
    }

    class ViewHolder {
        TextView tv_base;
    }
}
