/*
 * Shows each search-history entry, a plain String item, as the text of one row, with the
 * HolderAdapter hooks inflating the row, caching its TextView and binding the string.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.misavan.sdk.adapter.HolderAdapter;

public class MallSearchHisAdapter extends HolderAdapter {
    public MallSearchHisAdapter(Context context){
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.act_search_item, parent, false);
    }

    @Override
    public Object buildHolder(View view, Object obj) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvText = (TextView) view.findViewById(R.id.tvText);
        return viewHolder;
    }

    @Override
    public void bindViewData(View convertView, Object h, Object obj, int position) {
        final ViewHolder viewHolder = (ViewHolder) h;
        final String data = (String) obj;

        // The item is cast to String, so the adapter's data must hold strings only; any other type
        // throws ClassCastException here.
        viewHolder.tvText.setText(data);
    }

    /**
     * Holds the single TextView found in buildHolder.
     */
    class ViewHolder{
        TextView tvText;
    }
}
