/*
 * Displays a row of menu entries from a caller-supplied list of MallAdvInfo items, each entry a
 * circular icon with a name. Taps are reported to an optional OnItemClickListener with the entry's
 * adapter position. With no list set, the adapter shows nothing.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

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
import com.selvanor.youkuang.model.bo.MallAdvBean;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.List;

public class ColumnAdater extends RecyclerView.Adapter {
    private Context mContext;
    private List<MallAdvBean.MallAdvInfo> list;
    LayoutInflater inflater;
    private OnItemClickListener listener;

    public ColumnAdater(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

    }

    public void setData(List<MallAdvBean.MallAdvInfo> list) {
        // Stores the caller's list by reference without notifying, so the caller refreshes the
        // adapter after setting it. clear later empties this same list object.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mall_home_menu, parent, false);
        return new TViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
        TViewHolder holder = (TViewHolder) holder2;

        MallAdvBean.MallAdvInfo mallAdvInfo = list.get(position);

        holder.title.setText(mallAdvInfo.getName());
        // Loads the image as a circle, passing img_default_head as the default drawable.
        ImageViewUtil.loadCircleImage(mContext, mallAdvInfo.getImage(), R.drawable.img_default_head, holder.iconImg);

        holder.lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes the listener optional; taps before setOnItemClickListener
                // are ignored.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    class TViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImg;
        private TextView title;
        private LinearLayout lin_item;

        public TViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_item = itemView.findViewById(R.id.lin_item);
            title = itemView.findViewById(R.id.tvName);
            iconImg = itemView.findViewById(R.id.imgIcon);
        }
    }



    public void clear() {
        // Does nothing when no list was set. Otherwise it empties the shared list in place and
        // redraws, so getItemCount becomes 0.
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        public void onClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        listener = mListener;
    }

}
