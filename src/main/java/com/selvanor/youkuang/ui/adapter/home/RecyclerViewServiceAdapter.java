/*
 * A BaseAdapter for a list or grid of nearby services, where each row shows a title and a circular
 * image. getView inflates a fresh row on every call rather than reusing convertView, then fills it
 * from the item at that position. Item ids are simply positions.
 */
package com.selvanor.youkuang.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.RoundService;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewServiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Replaced by setList, and getCount reads its size, so it must not be null.
     */
    public List<RoundService.RoundServiceBo> list = new ArrayList<>();

    public List<RoundService.RoundServiceBo> getList() {
        return list;
    }

    protected Context context;

    public void setList(List<RoundService.RoundServiceBo> list) {
        this.list = list;
    }

    public RecyclerViewServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, an id moves to another item when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With a null parent, the root layout params of the item layout are not resolved against
        // the list.
        View view = inflater.inflate(R.layout.home_service_list_item, null);

        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

        RoundService.RoundServiceBo bo = list.get(position);

        tv_name.setText(bo.getTitle());
        // The app launcher mipmap is passed as the default image for the circle loader.
        ImageViewUtil.loadCircleImage(context, bo.getImage(), R.mipmap.ic_launcher, iv_photo);

        return view;
    }
}
