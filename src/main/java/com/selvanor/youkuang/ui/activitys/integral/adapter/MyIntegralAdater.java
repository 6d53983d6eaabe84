/*
 * Turns integral history records into list rows. buildConvertView inflates the row layout, and
 * buildHolder looks up its three text views into a ViewHolder. bindViewData casts the holder and
 * the item back to their concrete types and fills in the type name, the formatted creation time
 * and the amount. Holder and item arrive as Object, so an item of any other type fails with a
 * ClassCastException when it is bound.
 */
package com.selvanor.youkuang.ui.activitys.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.IntegralBean;
import com.selvanor.youkuang.utils.DateUtil;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;

public class MyIntegralAdater extends HolderAdapter {


    public MyIntegralAdater(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_my_integral_his, parent, false);
        return view;
    }

    @Override
    public Object buildHolder(View convertView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
        holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
        return holder;
    }

    @Override
    public void bindViewData(View convertView, Object holder, Object item, int position) {

        ViewHolder _holder = (ViewHolder) holder;
        IntegralBean.IntegralInfo bean = (IntegralBean.IntegralInfo) item;

        _holder.tvState.setText(bean.getTypeName());
        // createDate is stored as text, so it is parsed to a long and then formatted as
        // year-month-day hours:minutes:seconds by DateUtil.
        _holder.tvTime.setText(DateUtil.format(NumberUtil.parseLong(bean.getCreateDate()), "yyyy-MM-dd HH:mm:ss"));
        // Every record is shown as a gain with a "+ " prefix, whatever its value; a money value of
        // "20" is shown as "+ 20".
        _holder.tvNum.setText("+ " + bean.getMoney());

    }


    /**
     * Holds the row's three TextViews so that bindViewData can fill them without looking them up
     * again.
     */
    class ViewHolder {
        TextView tvState;
        TextView tvTime;
        TextView tvNum;
    }

}
