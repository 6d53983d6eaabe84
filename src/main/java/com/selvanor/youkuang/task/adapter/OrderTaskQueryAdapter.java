/*
 * Fills a list view with task entries and shows only each entry's title. The base list adapter
 * inflates the row layout named by getLayoutId, builds a ViewHolder from it with newViewHolder,
 * and then calls convert for each row.
 */
package com.selvanor.youkuang.task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.OrderTaskVo;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;

import java.util.List;

public class OrderTaskQueryAdapter extends BaseListAdapter<OrderTaskVo.TaskInfo, OrderTaskQueryAdapter.ViewHolder> {

    private Context context;
    private List<OrderTaskVo.TaskInfo> data;

    public OrderTaskQueryAdapter(Context context, List<OrderTaskVo.TaskInfo> data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_order_query;
    }

    @Override
    protected ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Called per row with the holder built by newViewHolder. It sets the title text from the
     * entry's task title.
     */
    @Override
    protected void convert(ViewHolder viewHolder, OrderTaskVo.TaskInfo notice, int position) {
        viewHolder.title.setText(notice.getTaskTitle());
    }

    /**
     * Holds the title view, which is looked up once per inflated row.
     */
    static class ViewHolder {
        TextView title;

        ViewHolder(View view) {
            title = view.findViewById(R.id.title);

        }
    }
}
