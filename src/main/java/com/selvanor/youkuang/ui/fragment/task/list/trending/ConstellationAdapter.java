/*
 * Grid adapter for task types in a drop-down menu: each cell shows the type's name, and the cell
 * at the selected position is flagged selected and given a different background.
 */
package com.selvanor.youkuang.ui.fragment.task.list.trending;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.TaskTypeInfo;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;

import java.util.List;

/**
 * 下拉菜单里的任务类型网格，选中的一格高亮
 */
public class ConstellationAdapter extends BaseListAdapter<TaskTypeInfo.TaskType, ConstellationAdapter.ViewHolder> {

    public ConstellationAdapter(Context context, List<TaskTypeInfo.TaskType> data) {
        super(context, data);
    }

    /**
     * 选中的类型，未选时为 null
     */
    public TaskTypeInfo.TaskType getSelectItem() {
        // mSelectPosition comes from the base adapter; any value outside 0..count-1, such as -1,
        // gives null rather than an index error.
        if (mSelectPosition < 0 || mSelectPosition >= getCount()) {
            return null;
        }
        return getItem(mSelectPosition);
    }

    @Override
    protected ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void convert(ViewHolder holder, TaskTypeInfo.TaskType item, int position) {
        // Shows the name the type returns for argument 0.
        holder.mText.setText(item.getName(0));
        holder.mText.setSelected(mSelectPosition == position);
        // The selected flag and the background are both set on every bind, because recycled views
        // would otherwise keep the previous cell's highlight.
        holder.mText.setBackgroundResource(mSelectPosition == position ? R.color.base_page_bg : R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_text;
    }

    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
