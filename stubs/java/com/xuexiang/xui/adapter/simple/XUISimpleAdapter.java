// Stand-in for XUI's XUISimpleAdapter (library not served here): a ListView adapter showing AdapterItem titles.
package com.xuexiang.xui.adapter.simple;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.Arrays;
import java.util.List;

/** One centred text row per item, built in code. */
public class XUISimpleAdapter extends BaseAdapter {

    private final List<AdapterItem> mItems;

    public XUISimpleAdapter(AdapterItem[] items) {
        mItems = Arrays.asList(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public AdapterItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            // The stub builds each row in code as one centred text. The library's adapter inflates
            // its own item layout instead, which also has room for an icon.
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#333333"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = DensityUtils.dp2px(12);
            view.setPadding(padding, padding, padding, padding);
        }
        view.setText(getItem(position).getTitle());
        return view;
    }
}
