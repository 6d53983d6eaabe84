/*
 * Callback for a row click, passing the view, position and row data.
 */
package com.selvanor.youkuang.task.adapter;

import android.view.View;

/**
 * <p>recycleView 子项点击监听</p >
 *
 */
public interface AdapterItemOnClickListener<T>{
    void onClick(View v, int position, T data);
}
