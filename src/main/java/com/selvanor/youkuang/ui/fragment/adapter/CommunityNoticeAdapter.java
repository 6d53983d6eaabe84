/*
 * Binds community notice items to list rows, showing each notice's title and its creation day, and
 * opens the notice detail in a web view activity when the row is tapped. The base list adapter
 * inflates the layout from getLayoutId, wraps it with newViewHolder and calls convert for each
 * position. The user id given to the constructor goes into every detail address, next to the
 * tapped item's id.
 */
package com.selvanor.youkuang.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CommunityNoticeInfo;
import com.selvanor.youkuang.ui.activitys.web.XuiWebViewActivity;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;
import com.xuexiang.xutil.common.ObjectUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunityNoticeAdapter extends BaseListAdapter<CommunityNoticeInfo.CommunityNoticeBo, CommunityNoticeAdapter.ViewHolder> {
    private List<CommunityNoticeInfo.CommunityNoticeBo> list;
    private Context context;
    private final long HOUR = 60 * 60 * 1000;// 每小时的毫秒数
    private final long DAY = HOUR * 24;// 每天的毫秒数


    private String userId;
    /**
     * The raw List is handed to the base adapter and also kept here, and the context is what later
     * starts the web view activity.
     */
    public CommunityNoticeAdapter(Context context, List list,String userId) {
        super(context, list);
        this.context = context;
        this.list=list;
        this.userId=userId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_community_notice;
    }

    @Override
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder holder, final CommunityNoticeInfo.CommunityNoticeBo item, int position) {
        holder.title.setText(item.getTitle());
        String createDate=item.getCreateDate();
        // A null or empty createDate clears the date, so a reused row shows no earlier text.
        if(!ObjectUtils.isEmpty(createDate)){
            // createDate holds epoch milliseconds as text, so a non-numeric value makes parseLong
            // throw NumberFormatException.
            Date date = new Date(Long.parseLong(createDate));
            // The pattern formats in the device's default time zone, so "0" shows as 1970-01-01
            // under UTC but as 1969-12-31 in a zone west of it.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String strCreateDate=sdf.format(date);
            holder.date.setText(strCreateDate);
        } else {
            holder.date.setText("");
        }

        // A new listener replaces the old one on every bind, so a reused row opens the notice it
        // now shows rather than an earlier one.
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("base.webview.key_url","https://portal.example/gat-smartaccess-wxpublic-new-release/#/?fromApp=1&userId=" + userId + "&urlTo=bulletinDetails&id=" + item.getId());
                Intent intent = new Intent(context, XuiWebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the three row views, found once for each inflated layout.
     */
    public static class ViewHolder {
        TextView title;
        TextView date;
        LinearLayout box;
        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            box = (LinearLayout) view.findViewById(R.id.box);
        }
    }
}
