package com.misavan.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类（ViewHolder 模式）。
 * <p>
 * getView inflates a row with buildConvertView when there is none to reuse and keeps the holder
 * from buildHolder as the row's tag; every row is then filled by bindViewData. The items are
 * listData: getRoot/getListData hand out that list itself, so changes made to it show after
 * notifyDataSetChanged.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> listData;

    public HolderAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public HolderAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * 创建条目视图
     */
    public abstract View buildConvertView(LayoutInflater inflater, ViewGroup parent);

    /**
     * 按条目数据创建视图；getView 不调用它，默认没有
     */
    public View buildConvertView(LayoutInflater inflater, Object data) {
        return null;
    }

    /**
     * 查找条目中的控件，返回 ViewHolder
     */
    public abstract Object buildHolder(View convertView, T data);

    /**
     * 给条目绑定数据
     */
    public abstract void bindViewData(View convertView, Object holder, T data, int position);

    public List<T> getRoot() {
        return listData;
    }

    public List<T> getListData() {
        return listData;
    }

    /**
     * 替换数据（调用方随后 notifyDataSetChanged）
     */
    public void setListData(List<T> listData) {
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        Object holder;
        if (convertView == null) {
            convertView = buildConvertView(LayoutInflater.from(context), parent);
            holder = buildHolder(convertView, data);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        bindViewData(convertView, holder, data, position);
        return convertView;
    }
}
