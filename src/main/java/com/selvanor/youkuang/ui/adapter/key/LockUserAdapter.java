/*
 * Lists the users of a lock as rows, each showing the user's mobile number and a role label. When
 * the viewing user owns the lock, the labels on manager and member rows become delete actions.
 * buildHolder caches the phone and action text views, and bindViewData casts each item to
 * LockInfo.LockInfoBo and takes one of three role branches. A tap on a delete label goes to the
 * LockUserDeleteListener passed to the constructor, along with that row's item. The adapter itself
 * removes nothing.
 */
package com.selvanor.youkuang.ui.adapter.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.LockInfo;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;

public class LockUserAdapter extends HolderAdapter {
    private LockUserDeleteListener lockUserDeleteListener;
    /**
     * Whether the viewing user owns the lock, fixed at construction. This flag, not the row's own
     * role, decides whether manager and member rows offer deletion.
     */
    boolean isOwner;

    public LockUserAdapter(Context context, LockUserDeleteListener lockUserDeleteListener, boolean isOwner) {
        super(context);
        this.lockUserDeleteListener = lockUserDeleteListener;
        this.isOwner = isOwner;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_lock_user, parent, false);
    }

    @Override
    public Object buildHolder(View contentView, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvPhone = (TextView) contentView.findViewById(R.id.tv_phone);
        viewHolder.tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);
        return viewHolder;
    }

    class ViewHolder {
        TextView tvPhone;
        TextView tvDelete;
    }

    @Override
    public void bindViewData(View contentView, Object holder, Object data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LockInfo.LockInfoBo lockInfoBo = (LockInfo.LockInfoBo) data;
        viewHolder.tvPhone.setText(lockInfoBo.getMobile());
        // The owner check comes first, so an item flagged as both owner and manager shows as the
        // owner ("户主"). This branch clears the icon and click listener, so a recycled view from a
        // deletable row does not keep them.
        if (lockInfoBo.isOwner()) {
            viewHolder.tvDelete.setText("户主");
            viewHolder.tvDelete.setCompoundDrawables(null, null, null, null);
            viewHolder.tvDelete.setOnClickListener(null);
        } else if (lockInfoBo.isManager()) {
            if (isOwner) {
                viewHolder.tvDelete.setText("删除管理员");
                Drawable drawable = context.getResources().getDrawable(R.drawable.img_lock_user_delete);
                // setCompoundDrawables needs explicit bounds. The 40 by 40 here is in raw pixels,
                // while the 5 dp padding goes through dip2px.
                drawable.setBounds(0, 0, 40, 40);
                viewHolder.tvDelete.setCompoundDrawables(drawable, null, null, null);
                viewHolder.tvDelete.setCompoundDrawablePadding(AppSdkUtils.dip2px(context, 5));
                viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bound item to the caller, which performs the deletion. Each
                        // listener captures its own row's lockInfoBo, so a tap always reports the
                        // item shown in that row.
                        lockUserDeleteListener.callback(lockInfoBo);
                    }
                });
            } else {
                viewHolder.tvDelete.setText("管理员");
            }

        } else {
            // Plain members get the same icon, padding and callback as managers, with a
            // member-specific label. Non-owners see only the role text.
            if (isOwner) {
                viewHolder.tvDelete.setText("删除成员");
                Drawable drawable = context.getResources().getDrawable(R.drawable.img_lock_user_delete);
                drawable.setBounds(0, 0, 40, 40);
                viewHolder.tvDelete.setCompoundDrawables(drawable, null, null, null);
                viewHolder.tvDelete.setCompoundDrawablePadding(AppSdkUtils.dip2px(context, 5));
                viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockUserDeleteListener.callback(lockInfoBo);
                    }
                });
            } else {
                viewHolder.tvDelete.setText("成员");
            }

        }
    }


    /**
     * Implemented by the hosting screen. It is called with the item whose delete label was tapped.
     */
    public interface LockUserDeleteListener {
        void callback(LockInfo.LockInfoBo lockInfoBo);
    }
}
