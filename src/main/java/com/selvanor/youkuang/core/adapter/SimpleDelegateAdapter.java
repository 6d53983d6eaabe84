/*
 * vlayout section with one row layout and a LayoutHelper fixed at construction, plus a placeholder
 * row. After showEmpty, and while mData is empty, the section reports one item of TYPE_EMPTY from
 * base_adapter_empty, and onBindViewHolder skips it so bindData never sees it. Rows added later
 * replace the placeholder because isEmptyShown also checks mData; clear drops the flag.
 */
package com.selvanor.youkuang.core.adapter;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.selvanor.youkuang.R;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 简单的 vlayout 分区适配器：一种条目布局、一个 LayoutHelper，子类在 bindData 中填充条目。
 * <p>
 * showEmpty shows one "暂无数据" row while the section has no items; clear takes it away again.
 */
public abstract class SimpleDelegateAdapter<T> extends BaseDelegateAdapter<T> {

    /** The rows themselves are view type 0. */
    private static final int TYPE_EMPTY = 1;

    private final int mLayoutId;
    private final LayoutHelper mLayoutHelper;
    private boolean mShowEmpty;

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_EMPTY ? R.layout.base_adapter_empty : mLayoutId;
    }

    /**
     * 显示空数据
     */
    public void showEmpty() {
        mShowEmpty = true;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mShowEmpty = false;
        super.clear();
    }

    private boolean isEmptyShown() {
        return mShowEmpty && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyShown() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The placeholder stands for no item, so bindData is not called for it; getItem(0) on the
        // empty list would only return null.
        if (!isEmptyShown()) {
            super.onBindViewHolder(holder, position);
        }
    }
}
