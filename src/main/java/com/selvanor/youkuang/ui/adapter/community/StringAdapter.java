/*
 * Shows a list of StringBo items as single text rows, each holding the item's name. buildHolder
 * looks up the tvText view once per inflated row, and bindViewData casts its holder argument back
 * to reuse that view.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.StringBo;
import com.misavan.sdk.adapter.HolderAdapter;

import java.util.List;

public class StringAdapter extends HolderAdapter<StringBo> {

    public StringAdapter(Context context, List<StringBo> list) {
        super(context, list);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflating against viewGroup with attachToRoot false applies the parent's layout params
        // but leaves adding the row to the list.
        return layoutInflater.inflate(R.layout.text_item, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, StringBo stringBo) {
        ViewHolder holder = new ViewHolder();
        holder.tvText = (TextView) view.findViewById(R.id.tvText);
        return holder;
    }

    @Override
    public void bindViewData(View view, Object object, StringBo stringBo, int position) {
        ViewHolder holder = (ViewHolder) object;
        holder.tvText.setText(stringBo.getName());
    }

    public class ViewHolder {
        TextView tvText;
    }
}
