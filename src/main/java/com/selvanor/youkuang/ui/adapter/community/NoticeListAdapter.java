/*
 * Lists Notice.NoticeBo items as a title plus a creation time formatted as yyyy-MM-dd HH:mm.
 * buildHolder caches both text views in a ViewHolder, and bindViewData fills them from the item on
 * every bind.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.Notice;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;

public class NoticeListAdapter extends HolderAdapter<Notice.NoticeBo> {
    public NoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a null parent drops the layout attributes on the root of
        // fragment_notice_list_item_lay, since no parent is given to build layout params from.
        return inflater.inflate(R.layout.fragment_notice_list_item_lay, null);
    }

    @Override
    public Object buildHolder(View convertView, Notice.NoticeBo bo) {
        ViewHolder holder = new ViewHolder();
        holder.tv_title = convertView.findViewById(R.id.tv_title);
        holder.tv_time = convertView.findViewById(R.id.tv_time);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object tag, Notice.NoticeBo bo, int position) {
        ViewHolder holder = (ViewHolder) tag;
        holder.tv_title.setText(bo.getTitle());
        // getCreateDate is passed straight to DateUtils.format with the minute-precision pattern.
        holder.tv_time.setText(DateUtils.format(bo.getCreateDate(), "yyyy-MM-dd HH:mm"));
    }

    class ViewHolder {
        TextView tv_title,tv_time;
    }
}
