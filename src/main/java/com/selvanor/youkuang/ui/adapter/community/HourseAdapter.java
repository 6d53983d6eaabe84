/*
 * Lists Face.FaceBo.HouseBo entries by position name as rows that are all reported disabled, so
 * the list treats none of them as selectable or clickable. The type given at construction picks
 * between two row layouts. Both layouts must contain a tv_address view, because buildHolder looks
 * up only that id.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.Face;
import com.misavan.sdk.adapter.HolderAdapter;

public class HourseAdapter extends HolderAdapter {

    /**
     * 1 selects family_item_info; any other value, including the default 0, selects hourse_item.
     */
    private int type = 0;

    public HourseAdapter(Context context) {
        super(context);
    }

    public HourseAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        if (type == 1) {
            return inflater.inflate(R.layout.family_item_info, parent, false);
        } else {
            return inflater.inflate(R.layout.hourse_item, parent, false);
        }

    }

    @Override
    public Object buildHolder(View convertView, Object bo) {
        ViewHolder holder = new ViewHolder();
        holder.tvAddress = convertView.findViewById(R.id.tv_address);
        return holder;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning false for every position, this marks the whole list as
        // non-interactive.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void bindViewData(View convertView, Object tag, Object bo, int position) {
        ViewHolder holder = (ViewHolder) tag;
        // Items must be Face.FaceBo.HouseBo; any other type makes this cast throw.
        Face.FaceBo.HouseBo houseBo = (Face.FaceBo.HouseBo) bo;
        holder.tvAddress.setText(houseBo.getPositionName());
    }

    class ViewHolder {
        TextView tvAddress;
    }

}
