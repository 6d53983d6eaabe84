/*
 * Declares a grid adapter with two view type slots. Every position reports type 0, bindViewData
 * does nothing, and buildConvertView and buildHolder return null.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misavan.sdk.adapter.HolderAdapter;

public class DeviceFaceGridAdapter extends HolderAdapter {
    public DeviceFaceGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to type 0, which stays below the count of 2 returned by
        // getViewTypeCount.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {

    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        return null;
    }
}
