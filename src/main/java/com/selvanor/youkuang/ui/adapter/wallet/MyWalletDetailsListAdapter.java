/*
 * Binds wallet transaction records (WalletInfo.Details) into list rows. Each row shows the type
 * name, a relative or calendar date, the time of day and a signed, colour-coded amount.
 * buildHolder caches the row's child views once, and bindViewData fills them for each record.
 * bindViewData parses createDate into a long timestamp that drives both the date text and the hour
 * text.
 */
package com.selvanor.youkuang.ui.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.selvanor.youkuang.utils.DateUtil;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;

public class MyWalletDetailsListAdapter extends HolderAdapter {

    public MyWalletDetailsListAdapter( Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.item_wallet_details, container, false);
    }

    @Override
    public Object buildHolder(View view, Object typeData) {
        ViewHolder     viewHolder = new ViewHolder();
        viewHolder.tvTitle = view.findViewById(R.id.tv_wallet_title);
        viewHolder.tvDate = view.findViewById(R.id.tv_wallet_date);
        viewHolder. tvHour = view.findViewById(R.id.tv_wallet_hour);
        viewHolder . tvBalance = view.findViewById(R.id.tv_wallet_balance);
        viewHolder. tvPrice = view.findViewById(R.id.tv_wallet_price);
        viewHolder . wallet_listlogo = view.findViewById(R.id.wallet_listlogo);
        return viewHolder;
    }

    @Override
    public void bindViewData(View itemView, Object holder, Object typeData, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WalletInfo.Details item = (WalletInfo.Details) typeData;
        viewHolder.tvTitle.setText(item.getTypeName());
        long time = NumberUtil.parseLong(item.getCreateDate());
        // The result of DateUtil.getDay picks the label: 0, 1 and 2 map to today, yesterday and
        // the day before. Any other value falls back to the MM月dd日 pattern of the same timestamp.
        long day = DateUtil.getDay(time);
        if (day == 0) {
            viewHolder.tvDate.setText("今天");
        } else if (day == 1) {
            viewHolder.tvDate.setText("昨天");
        } else if (day == 2) {
            viewHolder.tvDate.setText("前天");
        } else {
            viewHolder.tvDate.setText(DateUtil.format(time, "MM月dd日"));
        }
        viewHolder.tvHour.setText(DateUtil.format(time, "HH:mm"));
        // Only a strictly positive amount gets a leading plus and the green colour. Zero and
        // negative amounts use the orange colour with no added prefix, so an amount of 0 shows
        // orange without a plus.
        if (item.getMoney() > 0) {
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.green_3fc0));
            viewHolder.tvPrice.setText("+" + NumberUtil.parseDecimalFormat(item.getMoney()));
        } else {
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.orange_ff));
            viewHolder.tvPrice.setText(NumberUtil.parseDecimalFormat(item.getMoney()));
        }

    }

    class ViewHolder {
        ImageView wallet_listlogo;
        TextView tvTitle;
        TextView tvDate;
        TextView tvHour;
        TextView tvPrice;
        TextView tvBalance;
    }
}
