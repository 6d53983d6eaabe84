/*
 * Shows a horizontal strip of images from a list of paths, each image with a close control.
 * Binding loads each path into its image view with an empty-image placeholder and wires two
 * callbacks. Close reports the row position for removal. Tapping the image reports the path and
 * its view for a larger preview. When status is true, the close control is hidden.
 */
package com.selvanor.youkuang.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanor.youkuang.R;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.List;

public class TaskInfoSlideImageAdapter extends RecyclerView.Adapter<TaskInfoSlideImageAdapter.ViewHolder> {

    private List<String> slideImagePath;
    private Context mContext;
    private ISlideImageClick slideImageClick;
    private boolean status;

    public TaskInfoSlideImageAdapter(List<String> slideImagePath, Context mContext, ISlideImageClick slideImageClick, boolean status) {
        this.slideImagePath = slideImagePath;
        this.mContext = mContext;
        this.slideImageClick = slideImageClick;
        this.status = status;
    }

    /**
     * Replaces the list that binding, counting and the image-tap handler read. Handlers already
     * bound keep their bind-time index but read this new list when tapped.
     */
    public void setSlideImagePath(List<String> slideImagePath) {
        this.slideImagePath = slideImagePath;
    }

    @NonNull
    @Override
    public TaskInfoSlideImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View adapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_info_slide_image, parent,false);
        return new ViewHolder(adapterView);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskInfoSlideImageAdapter.ViewHolder holder, int position) {
        ImageView slideImage = holder.slideImage;
        ImageViewUtil.loadImage(mContext,slideImagePath.get(position), R.drawable.img_empty,slideImage);
        // Passes the bind-time position to onRemove. The owner uses it as an index into its own
        // path list.
        holder.slideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideImageClick.onRemove(position);
            }
        });
        holder.slideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read at tap time, not at bind time, using the bound index.
                slideImageClick.showMaxImage(slideImagePath.get(position),holder.slideImage);
            }
        });

        if (status){
            holder.slideClose.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null path list shows no rows.
        return slideImagePath != null ? slideImagePath.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout slideClose;
        ImageView slideImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            slideClose = itemView.findViewById(R.id.slideClose);
            slideImage = itemView.findViewById(R.id.iv_task_show_image);
        }
    }

    /**
     * Implemented by the owner. onRemove receives the row index, and showMaxImage receives the
     * path and its image view.
     */
    public interface ISlideImageClick{
        void onRemove(int position);
        void showMaxImage(String path, ImageView imageView);
    }
}
