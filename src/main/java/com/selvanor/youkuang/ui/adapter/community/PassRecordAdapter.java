/*
 * Supplies rows inflated from pass_record_item with no per-item binding: buildHolder returns null
 * and bindViewData writes nothing, so every row shows the layout exactly as inflated.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanor.youkuang.R;
import com.misavan.sdk.adapter.HolderAdapter;

public class PassRecordAdapter extends HolderAdapter {

    public PassRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the row takes layout params from parent but is not added to it
        // here.
        return inflater.inflate(R.layout.pass_record_item, parent, false);
    }


    @Override
    public void bindViewData(View convertView, Object tag, Object data, int position) {

    }

    @Override
    public Object buildHolder(View convertView, Object data) {
        return null;
    }
}
