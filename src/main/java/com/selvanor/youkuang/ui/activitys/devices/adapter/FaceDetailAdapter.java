/*
 * Lists submitted faces by name, with a review status label and icon taken from headState.
 * buildHolder caches the name, status text and status icon views. bindViewData sets both text and
 * icon in every branch, so a reused row never keeps a stale status.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.Face;
import com.misavan.sdk.adapter.HolderAdapter;

public class FaceDetailAdapter extends HolderAdapter {
    public FaceDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_face_detail, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        // The ViewHolder built here is what bindViewData later receives and casts.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvName = (TextView) view.findViewById(R.id.tvName);
        viewHolder.tvState = (TextView) view.findViewById(R.id.tvState);
        viewHolder.ivState = (ImageView) view.findViewById(R.id.iv_state);
        return viewHolder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Face.FaceBo bean = (Face.FaceBo) dataSource;
        viewHolder.tvName.setText(bean.getName());
        // Only 1 and 2 have their own outcomes. 0 and any other value, including unknown codes,
        // fall to the under-review default with img_face_state_0.
        switch (bean.getHeadState()) {
            case 1:
                viewHolder.tvState.setText("已通过");
                viewHolder.ivState.setImageResource(R.drawable.img_face_state_1);
                break;
            case 2:
                viewHolder.tvState.setText("未通过");
                viewHolder.ivState.setImageResource(R.drawable.img_face_state_2);
                break;
            default:
                viewHolder.tvState.setText("审核中");
                viewHolder.ivState.setImageResource(R.drawable.img_face_state_0);
                break;
        }
    }

    class ViewHolder {
        TextView tvName;
        TextView tvState;
        ImageView ivState;
    }
}
