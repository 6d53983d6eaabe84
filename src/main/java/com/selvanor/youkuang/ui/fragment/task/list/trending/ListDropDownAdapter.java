/*
 * List adapter for a drop-down of plain strings, such as sort options; each row shows its string,
 * and the row at the selected position gets the selected state and page-background colour.
 */
package com.selvanor.youkuang.ui.fragment.task.list.trending;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;

import java.util.Arrays;

/**
 * 下拉菜单里的文字列表（排序方式），选中的一行高亮
 */
public class ListDropDownAdapter extends BaseListAdapter<String, ListDropDownAdapter.ViewHolder> {

    public ListDropDownAdapter(Context context, String[] data) {
        // 没有数组时列表为空
        super(context, data == null ? null : Arrays.asList(data));
    }

    @Override
    protected ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // Every bind resets both the selected flag and the background, so a reused row never keeps
        // an old highlight.
        holder.mText.setText(item);
        holder.mText.setSelected(mSelectPosition == position);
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
