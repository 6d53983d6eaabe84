/*
 * Shows a grid of theme images, one NiceImageView per MallThemeInfo, each inflated from
 * act_grid_mall_item. Only each entry's image URL is used. Tapping an image reports its adapter
 * position to the optional OnItemClickListener, and with no list set the grid is empty.
 */
package com.selvanor.youkuang.ui.activitys.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.MallAdvBean;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.widget.view.NiceImageView;

import java.util.List;

public class MaillActAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<MallAdvBean.MallThemeInfo> list;
    LayoutInflater inflater;
    private OnItemClickListener listener;

    public MaillActAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

    }

    public void setData(List<MallAdvBean.MallThemeInfo> list) {
        // Stores the reference only, so the caller refreshes the adapter after changing the data.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.act_grid_mall_item, parent, false);
        return new TViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
        TViewHolder holder = (TViewHolder) holder2;

        String url=list.get(position).getImage();

        ImageViewUtil.loadImage(mContext,url,0,holder.iconImg);


        // The click is attached to the image itself, so taps elsewhere in the cell are not
        // reported. The position passed is the one this holder was bound with.
        holder.iconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (listener != null)
                    listener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    class TViewHolder extends RecyclerView.ViewHolder {
        private NiceImageView iconImg;

        public TViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.imgPic);
        }
    }

    public interface OnItemClickListener {
        public void onClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        listener = mListener;
    }
}
