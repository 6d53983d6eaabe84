/*
 * Feeds region items into a list whose rows show only each item's name, with rows inflated from
 * the right drop-down layout. Unlike the left list, it keeps no selection highlight.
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

public class ListDropDownRegionRightAdapter extends BaseListAdapter<RegionsBo.ItemInfo, ListDropDownRegionRightAdapter.ViewHolder> {
    public ListDropDownRegionRightAdapter(Context context) {
        super(context);
    }


    @Override
    protected ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void convert(ViewHolder holder, RegionsBo.ItemInfo itemInfo, int position) {
        holder.mText.setText(itemInfo.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_drop_down_right;
    }

    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            // Binding fills mText from the row view, so convert can set text on any holder that
            // newViewHolder creates.
            ButterKnife.bind(this, view);
        }
    }

}
