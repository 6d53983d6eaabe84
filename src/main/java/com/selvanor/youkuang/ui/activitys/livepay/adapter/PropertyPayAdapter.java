/*
 * Lists monthly property fees with a checkbox each, showing the year-month and the cost formatted
 * by NumberUtil. Selection is kept as a list of item ids in checkedList, not on the items. Tapping
 * a row's linCheck area toggles that id, refreshes every row and then calls
 * GetSelectList.callback. The owner can then read getCheckedList to learn the current selection.
 */
package com.selvanor.youkuang.ui.activitys.livepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.PropertyPayInfo;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class PropertyPayAdapter extends HolderAdapter {

    private GetSelectList getSelectList;
    /**
     * Holds the ids of checked items. It stays null until the first tap or a setCheckedList call.
     * setCheckedList stores the caller's list itself, so later taps change that same list.
     */
    private List<String> checkedList;

    public List<String> getCheckedList() {
        return checkedList;
    }

    public void setCheckedList(List<String> checkedList) {
        this.checkedList = checkedList;
    }

    public PropertyPayAdapter(Context context, GetSelectList getSelectList) {
        super(context);
        this.getSelectList = getSelectList;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_commmunity_house_cost_item_lay, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object o) {
        ViewHolder holder = new ViewHolder();
        holder.rb_ck = (CheckBox) view.findViewById(R.id.rb_ck);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        holder.linCheck = (LinearLayout) view.findViewById(R.id.linCheck);
        return holder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object what, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        PropertyPayInfo.PropertyPayInfoBo bo = (PropertyPayInfo.PropertyPayInfoBo) what;
        viewHolder.tv_time.setText(bo.getYearMouth());
        viewHolder.tv_money.setText(NumberUtil.parseDecimalFormat(bo.getCost()));// 金钱格式设置
        // The checkbox state is derived from checkedList on every bind. For example, with
        // checkedList ["12"], the item with id "12" is checked and all others are unchecked.
        if (checkedList != null && checkedList.contains(bo.getId())) {
            viewHolder.rb_ck.setChecked(true);
        } else {
            viewHolder.rb_ck.setChecked(false);
        }
        // Each bind sets a new listener on the row, replacing the previous one, so a reused row
        // always toggles the item it shows now.
        viewHolder.linCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (checkedList == null) {
                    checkedList = new ArrayList<>();
                }
                // The toggle follows the checkbox as displayed. Because the bind keeps it equal to
                // list membership, an id is only added when absent, and remove drops its single
                // occurrence.
                if (viewHolder.rb_ck.isChecked()) {
                    checkedList.remove(bo.getId());
                } else {
                    checkedList.add(bo.getId());
                }
                // The refresh runs before the callback, so every checkbox is rebound from the
                // updated list by the time the owner reacts.
                notifyDataSetChanged();
                if (null != getSelectList) {
                    getSelectList.callback();
                }
            }
        });
    }

    /**
     * Implemented by the owner to learn that the selection changed. It may be null, and then taps
     * only update the list.
     */
    public interface GetSelectList {
        void callback();
    }


    class ViewHolder {
        CheckBox rb_ck;
        TextView tv_time, tv_money;
        LinearLayout linCheck;
    }

}
