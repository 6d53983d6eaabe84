/*
 * Shows family members as rows with a circular head image and a user name. Because HolderAdapter
 * is used as a raw type, items arrive as Object. bindViewData casts each item to
 * QrFamilyInfo.QrFamilyInfoBo, so the data must hold only that type, or binding throws
 * ClassCastException.
 */
package com.selvanor.youkuang.ui.adapter.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.QrFamilyInfo;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.ImageViewUtil;

public class QrFamilyListAdapter extends HolderAdapter {


    public QrFamilyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewgroup) {
        return layoutInflater.inflate(R.layout.item_qr_family, viewgroup, false);
    }

    @Override
    public Object buildHolder(View view, Object o) {
        ViewHolder holder = new ViewHolder();
        holder.img_photo = view.findViewById(R.id.img_photo);
        holder.tv_name = view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void bindViewData(View view, Object o, Object o2, int i) {
        ViewHolder holder = (ViewHolder) o;
        QrFamilyInfo.QrFamilyInfoBo bo = (QrFamilyInfo.QrFamilyInfoBo) o2;
        holder.tv_name.setText(bo.getUserName());
        // Takes the head image URL from the item and passes the round default head drawable to the
        // circle loader alongside it.
        ImageViewUtil.loadCircleImage(context, bo.getHeadImage(),
                R.drawable.img_default_head_round, holder.img_photo);
    }

    class ViewHolder {
        ImageView img_photo;
        TextView tv_name;
    }
}
