// Stand-in for XUI's RecyclerViewHolder (library not served here): a holder with cached view look-ups and chained setters.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.imageview.ImageLoader;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's view with this id, looked up once per holder. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    public RecyclerViewHolder text(int viewId, CharSequence value) {
        TextView view = findViewById(viewId);
        view.setText(value);
        return this;
    }

    /** {@code image} is a drawable resource id (Integer) or anything the image loader takes (a URL...). */
    public RecyclerViewHolder image(int viewId, Object image) {
        ImageView view = findViewById(viewId);
        if (image instanceof Integer) {
            view.setImageResource((Integer) image);
        } else {
            ImageLoader.get().loadImage(view, image);
        }
        return this;
    }

    public RecyclerViewHolder click(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder select(int viewId, boolean isSelected) {
        findViewById(viewId).setSelected(isSelected);
        return this;
    }

    /** A click on a row: the row's view, its item and its position. */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }
}
