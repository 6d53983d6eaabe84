/*
 * Shows monthly house cost rows, each with a checkbox, a period label and a formatted amount, and
 * tracks the ticked rows as a list of row ids. buildHolder caches the row's views in a ViewHolder,
 * and bindViewData casts its object argument back to that holder. Binding sets each checkbox from
 * checkedList. A click adds or removes the row's id, redraws every row and fires the GetSelectList
 * callback so the owner can read getCheckedList.
 */
package com.selvanor.youkuang.ui.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CommunityHouseCost;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class PropertyPayAdapter extends HolderAdapter<CommunityHouseCost.CommunityHouseCostBo> {


    private GetSelectList getSelectList;
    /**
     * Ids of ticked rows. It stays null until setCheckedList or the first click, and binding
     * treats null as nothing ticked. setCheckedList stores the caller's list reference, so later
     * clicks change that same list.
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
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewgroup) {
        return layoutInflater.inflate(R.layout.fragment_commmunity_house_cost_item_lay, null);
    }

    @Override
    public Object buildHolder(View view, CommunityHouseCost.CommunityHouseCostBo opinionBo) {
        ViewHolder holder = new ViewHolder();
        holder.rb_ck = (CheckBox) view.findViewById(R.id.rb_ck);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        return holder;
    }


    @Override
    public void bindViewData(View view, Object object, final CommunityHouseCost.CommunityHouseCostBo noticeBo, int position) {
        ViewHolder holder = (ViewHolder) object;
        holder.tv_time.setText(noticeBo.getYearMouth());
        holder.tv_money.setText(NumberUtil.parseDecimalFormat(noticeBo.getCost()));

        // The tick is set both ways on every bind, so a reused row view cannot keep the tick of
        // the row it showed before.
        if (checkedList != null && checkedList.contains(noticeBo.getId())) {
            holder.rb_ck.setChecked(true);
        } else {
            holder.rb_ck.setChecked(false);
        }

        // The listener is replaced on each bind so that it captures this row's noticeBo. When
        // onClick runs the CheckBox has already toggled, so isChecked reports the new state.
        holder.rb_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (checkedList == null) {
                    checkedList = new ArrayList<>();
                }
                if (cb.isChecked()) {
                    checkedList.add(noticeBo.getId());
                } else {
                    // With a String argument this calls remove(Object), which drops the first
                    // equal id rather than an index.
                    checkedList.remove(noticeBo.getId());
                }
                // The redraw makes every row re-read checkedList, and only after that is the owner
                // told that the selection changed.
                notifyDataSetChanged();
                if (getSelectList != null) getSelectList.callback();
            }
        });
    }

    class ViewHolder {
        CheckBox rb_ck;
        TextView tv_time;
        TextView tv_money;
    }

    public interface GetSelectList {
        void callback();
    }

}
