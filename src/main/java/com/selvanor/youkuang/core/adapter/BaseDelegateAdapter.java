/*
 * Holds one vlayout section's rows in mData and serves them to RecyclerView: onCreateViewHolder
 * inflates getItemLayoutId(viewType), and onBindViewHolder passes the row at each position to
 * bindData. refresh, add and clear change mData and then call notifyDataSetChanged, so the whole
 * section redraws after each change. mSelectPosition is state that subclasses read while binding
 * to mark one row, and setSelectPosition redraws so the mark moves.
 */
package com.selvanor.youkuang.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * vlayout 分区适配器基类：一个分区的条目列表。
 * <p>
 * Rows are inflated from getItemLayoutId(viewType) and filled by bindData; the section's layout
 * comes from onCreateLayoutHelper.
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    /**
     * getData hands out this same list, so a change made through it is not followed by a notify
     * unless the caller sends one.
     */
    protected final List<T> mData = new ArrayList<>();
    /** -1: nothing selected. */
    protected int mSelectPosition = RecyclerView.NO_POSITION;

    public BaseDelegateAdapter() {
    }

    /**
     * 条目布局
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * 绑定条目数据
     */
    protected abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. getItem(-1) or getItem(size)
        // both return null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 替换全部数据
     */
    public void refresh(Collection<T> items) {
        // Cleared before the null check, so refresh(null) leaves an empty section rather than the
        // old rows.
        mData.clear();
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void add(Collection<T> items) {
        // A null collection is ignored and triggers no redraw.
        if (items != null) {
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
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
