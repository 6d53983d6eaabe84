/*
 * Shows task entries in a RecyclerView as cards with a title, a fixed subtitle and an award line.
 * Each card inflates its layout against the parent without attaching it, then binds one entry by
 * position. A tap on the card box forwards that entry to the listener given at construction.
 */
package com.selvanor.youkuang.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.QuerTaskInfo;

import java.util.List;

public class TaskGridListAdapter extends RecyclerView.Adapter<TaskGridListAdapter.ViewHolder> {

    private Context context;
    private List<QuerTaskInfo> list;
    /**
     * Receives the tapped entry. It is called without a null check, so it must be set whenever
     * cards can be tapped.
     */
    private TaskGridListAdapter.OnGridListListener gridListListener;

    public TaskGridListAdapter(Context context, List<QuerTaskInfo> list, TaskGridListAdapter.OnGridListListener gridListListener) {
        this.context = context;
        this.list = list;
        this.gridListListener = gridListListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View adapterView = LayoutInflater.from(context).inflate(R.layout.adapter_task_gridlist, parent,false);
        return new TaskGridListAdapter.ViewHolder(adapterView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuerTaskInfo querTaskInfo = list.get(position);
        holder.title.setText(querTaskInfo.getTaskTitle());
        holder.subtitle.setText("次日结算");
        // The award line is the fixed prefix followed by the completion number string. For
        // example, a value of 5 shows the prefix and then 5.
        holder.award.setText("奖励:" + querTaskInfo.getCompleteNumStr());
        // The listener is attached again on every bind, so it always carries the entry for the
        // position being bound.
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridListListener.onGridListBtnClick(querTaskInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView title;
        TextView subtitle;
        TextView award;
        LinearLayout box;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.taskLogo);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            award = itemView.findViewById(R.id.award);
            box = itemView.findViewById(R.id.box);
        }
    }

    /**
     * Implemented by the host to react to a card tap with that card's entry.
     */
    public interface OnGridListListener {
        void onGridListBtnClick(QuerTaskInfo querTaskInfo);
    }

}
