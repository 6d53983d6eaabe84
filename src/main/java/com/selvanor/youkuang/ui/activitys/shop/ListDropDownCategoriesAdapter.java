/*
 * List adapter for a category drop-down. Each row shows one category's name; the row at
 * mSelectPosition is marked selected and coloured with the main style colour, and every other row
 * is reset to black text. Rows are inflated from adapter_drop_down_right and bound through
 * ViewHolder, whose ButterKnife binding fills mText.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.vo.CategoriesListBo;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类下拉列表。选中行（mSelectPosition）高亮。
 */
public class ListDropDownCategoriesAdapter extends BaseListAdapter<CategoriesListBo.CategoriesInfo, ListDropDownCategoriesAdapter.ViewHolder> {
    public ListDropDownCategoriesAdapter(Context context) {
        super(context);
    }

    /**
     * 追加分类
     */
    public void addData(List<CategoriesListBo.CategoriesInfo> list) {
        // Creates the list on first use so that appending works before any data was set; a null
        // list only triggers a refresh.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void convert(ViewHolder holder, CategoriesListBo.CategoriesInfo info, int position) {
        holder.mText.setText(info.getName());
        // Both branches set the selection and the colour because row views are reused, and a
        // reused row would otherwise keep the state of its previous position.
        if (mSelectPosition == position) {
            holder.mText.setSelected(true);
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.app_main_style));
        } else {
            holder.mText.setSelected(false);
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_drop_down_right;
    }

    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
