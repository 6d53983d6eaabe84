/*
 * Single-choice tag list: each string is shown in the tag layout, and the row at the adapter's
 * selected position is drawn selected; select moves that mark and reports whether it moved.
 */
package com.selvanor.youkuang.core.adapter;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

/**
 * 流式标签适配器：单选，选中的标签显示为选中状态。
 */
public class FlexboxLayoutAdapter extends BaseRecyclerAdapter<String> {

    public FlexboxLayoutAdapter(List<String> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_item_tag;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, String item) {
        holder.text(R.id.tv_tag, item);
        holder.select(R.id.tv_tag, position == mSelectPosition);
    }

    /**
     * 选中该位置
     *
     * @return 选中项有变化时为true
     */
    public boolean select(int position) {
        // Selecting the position that is already selected does nothing and returns false, so
        // callers can skip reacting to a repeated tap.
        if (position == mSelectPosition) {
            return false;
        }
        setSelectPosition(position);
        return true;
    }
}
