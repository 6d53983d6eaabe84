/*
 * Shows keys as rows of name and activation state, and reports where a press lands on a row.
 * buildHolder caches the name and state views. bindViewData casts each item to
 * HardAuthKey.HardInfoFamilyQueryVo, fills the views, and attaches a touch listener that passes
 * press coordinates to the TouchCallback, which may be null.
 */
package com.selvanor.youkuang.ui.adapter.key;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.adapter.HolderAdapter;

public class SingleKeyListAdapter extends HolderAdapter {

    private TouchCallback touchCallback;

    public SingleKeyListAdapter(Context context, TouchCallback touchCallback) {
        super(context);
        this.touchCallback=touchCallback;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_single_key, parent, false);
    }

    @Override
    public Object buildHolder(View contentView, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvName = (TextView) contentView.findViewById(R.id.tv_name);
        viewHolder.tvState = (TextView) contentView.findViewById(R.id.tvState);
        return viewHolder;
    }

    @Override
    public void bindViewData(View contentView, Object holder, Object data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HardAuthKey.HardInfoFamilyQueryVo bo = (HardAuthKey.HardInfoFamilyQueryVo) data;
        viewHolder.tvName.setText(bo.getName());
        // An activate state of 0 shows "pending authorization" (待授权). Any other value, such as 1,
        // shows "in effect" (已生效).
        if (bo.getActivateState()==0){
            viewHolder.tvState.setText("待授权");
        }else {
            viewHolder.tvState.setText("已生效");
        }
        contentView.setOnTouchListener(new View.OnTouchListener() {
            //触摸屏幕时刻
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press reports coordinates; moves and releases are ignored. The
                // x and y are relative to the row view, not the screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(null!=touchCallback)
                        touchCallback.callback(event.getX(),event.getY());
                }
                // Returning false leaves the event unconsumed, so the list's own click and scroll
                // handling still receives it.
                return false;
            }
        });

    }

    public interface TouchCallback{
        void callback(float x, float y);
    }

    class ViewHolder {
        TextView tvName;
        TextView tvState;
    }
}
