/*
 * Shows each CityInfo as one text row holding its city name; the typed base adapter hands CityInfo
 * items straight to the overrides, so no item casts are needed.
 */
package com.selvanor.youkuang.ui.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CityInfo;
import com.misavan.sdk.adapter.HolderAdapter;

import java.util.List;

public class TextAdapter extends HolderAdapter<CityInfo> {

    public TextAdapter(Context context, List<CityInfo> list) {
        super(context, list);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.text_item, viewGroup, false);
    }

    public class ViewHolder {
        TextView tvText;
    }

    @Override
    public Object buildHolder(View convertView, CityInfo data) {
        ViewHolder holder = new ViewHolder();
        // The text view is looked up once here and then reached by bindViewData through the
        // holder.
        holder.tvText = (TextView) convertView.findViewById(R.id.tvText);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object holder, CityInfo itemData, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only the city name is displayed; any other CityInfo fields are ignored by this row.
        viewHolder.tvText.setText(itemData.getCityName());
    }
}
