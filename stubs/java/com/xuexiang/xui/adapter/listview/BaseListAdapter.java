// Stand-in for XUI's BaseListAdapter (library not served here): a ListView adapter with a view holder and a selected position.
package com.xuexiang.xui.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated from {@link #getLayoutId()}; the holder made by {@link #newViewHolder(View)} is kept
 * in the row's tag and handed to {@link #convert} on every bind.
 *
 * @param <T> item type
 * @param <H> holder type
 */
public abstract class BaseListAdapter<T, H> extends BaseAdapter {

    protected Context mContext;
    /** The caller's list itself, so changes made to it show on the next notify. */
    protected List<T> mData;
    /** -1: nothing selected. */
    protected int mSelectPosition = -1;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<>();
    }

    protected abstract int getLayoutId();

    protected abstract H newViewHolder(View convertView);

    protected abstract void convert(H holder, T item, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    /** Shows {@code data} (kept, not copied; null shows nothing). */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** Shows nothing; the list given before is left as it is. */
    public void clearData() {
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
