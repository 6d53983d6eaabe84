/*
 * Feeds region items into a list whose rows show each item's name, with rows inflated from the
 * left drop-down layout. The row at the inherited selection index is marked selected on a white
 * background, and the others are unselected on the page background colour. Each holder binds its
 * text view when it is created.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.vo.RegionsBo;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;

public class ListDropDownRegionLeftAdapter extends BaseListAdapter<RegionsBo.ItemInfo, ListDropDownRegionLeftAdapter.ViewHolder> {
    public ListDropDownRegionLeftAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void convert(ViewHolder holder, RegionsBo.ItemInfo itemInfo, int position) {
        holder.mText.setText(itemInfo.getName());

        // When the selection index is -1, neither the selected state nor the background is
        // touched, so a row keeps whatever it showed before.
        if (mSelectPosition != -1) {
            if (mSelectPosition == position) {
                holder.mText.setSelected(true);
                holder.mText.setBackgroundResource(R.color.white);
            } else {
                holder.mText.setSelected(false);
                holder.mText.setBackgroundResource(R.color.main_bg);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_drop_down_left;
    }

    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
