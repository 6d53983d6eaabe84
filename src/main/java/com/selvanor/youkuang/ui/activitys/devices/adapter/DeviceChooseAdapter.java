/*
 * Fills a device list row from a HardInfoFamilyQueryVo, choosing its title, status text and
 * right-hand panel from two codes: the list type given at construction and the device's own type.
 * buildConvertView and buildHolder prepare item_device_choose and its six views. On each call,
 * bindViewData sets the visibility of both right-hand panels, so a reused row never keeps another
 * device's panel. Each bind also installs a touch listener that passes the press point to an
 * optional TouchCallback.
 */
package com.selvanor.youkuang.ui.activitys.devices.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;

public class DeviceChooseAdapter extends HolderAdapter {

    /**
     * List type. Only 10 and -1 are compared against it, and the constructors that take no type
     * leave it at 0, which takes every branch meant for neither value.
     */
    int type;
    /**
     * Null unless the three-argument constructor is used; the touch listener checks for null
     * before calling it.
     */
    TouchCallback touchCallback;

    public DeviceChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_device_choose, viewGroup, false);
    }

    @Override
    public Object buildHolder(View view, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
        viewHolder.tvDeviceState = (TextView) view.findViewById(R.id.tv_dev_state);
        viewHolder.tvUpdateTime = (TextView) view.findViewById(R.id.tvUpdateTime);
        viewHolder.tvSyncState = (TextView) view.findViewById(R.id.tvSyncState);
        viewHolder.lin_device_right = (LinearLayout) view.findViewById(R.id.lin_device_right);
        viewHolder.lin_device_right1 = (LinearLayout) view.findViewById(R.id.lin_device_right1);
        return viewHolder;
    }

    @Override
    public void bindViewData(View view, Object holder, Object dataSource, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HardAuthKey.HardInfoFamilyQueryVo bean = (HardAuthKey.HardInfoFamilyQueryVo) dataSource;
        // 列表类型：10 门禁，-1 家庭锁
        if (type == 10) {
            viewHolder.tvDeviceName.setText(bean.getName());
        } else {
            // Outside the door access list, device types 15 and 12 are titled by their own name
            // and every other type by its group name. For example, list type -1 with device type
            // 13 shows getGroupName().
            if (bean.getType() == 15 || bean.getType() == 12) {
                viewHolder.tvDeviceName.setText(bean.getName());
            } else {
                viewHolder.tvDeviceName.setText(bean.getGroupName());
            }
        }

        // Hidden up front because only device type 15, in a list whose type is not -1, turns it
        // back on below.
        viewHolder.lin_device_right1.setVisibility(View.GONE);
        // The activation state is added to the status text only when the list type matches the
        // device family: -1 for types 12 and 15, and 10 for type 13, type 10 and any other type.
        switch (bean.getType()) {
            case 12:
                viewHolder.lin_device_right.setVisibility(View.GONE);
                if (type == -1) {
                    viewHolder.tvDeviceState.setText("家庭锁 - " + bean.getActivateStateName());
                } else {
                    viewHolder.tvDeviceState.setText("家庭锁");
                }
                break;
            case 13:
                viewHolder.lin_device_right.setVisibility(View.GONE);
                if (type == 10) {
                    viewHolder.tvDeviceState.setText("门禁 - " + bean.getActivateStateName());
                } else {
                    viewHolder.tvDeviceState.setText("门禁");
                }
                break;
            case 15:
                if (type == -1) {
                    // This is the only branch that shows the sync and update-time panel: device
                    // type 15 in the home-lock list.
                    viewHolder.lin_device_right.setVisibility(View.VISIBLE);
                    viewHolder.lin_device_right1.setVisibility(View.GONE);
                    if (bean.getNeedSync() == 0) {
                        //0无需同步
                        Drawable drawable = context.getResources().getDrawable(R.drawable.img_device_have_sync);
                        // Bounds must be set because setCompoundDrawables draws with the
                        // drawable's existing bounds; without them the icon is not given a size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.tvSyncState.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.tvSyncState.setText("已同步");
                    } else {
                        // Any non-zero needSync value counts as pending sync and gets the pending
                        // icon and text.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.img_device_need_sync);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.tvSyncState.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.tvSyncState.setText("待同步");
                    }

                    // Only a positive timestamp is formatted. Zero or a negative value shows the
                    // no-update-time text instead.
                    if (bean.getLastActiveDate() > 0) {
                        // 上一次更新
                        viewHolder.tvUpdateTime.setText("数据更新：" + DateUtils.format(bean.getLastActiveDate(), "yyyy-MM-dd HH:mm"));
                    } else {
                        viewHolder.tvUpdateTime.setText("暂无更新时间");
                    }
                } else {
                    // Outside the home-lock list, a type 15 device shows the alternate right panel
                    // instead.
                    viewHolder.lin_device_right.setVisibility(View.GONE);
                    viewHolder.lin_device_right1.setVisibility(View.VISIBLE);
                }

                if (type == -1) {
                    viewHolder.tvDeviceState.setText("家庭锁 - " + bean.getActivateStateName());
                } else {
                    viewHolder.tvDeviceState.setText("家庭锁");
                }
                break;
            case 10:
                viewHolder.lin_device_right.setVisibility(View.GONE);
                if (type == 10) {
                    viewHolder.tvDeviceState.setText("门禁 - " + bean.getActivateStateName());
                } else {
                    viewHolder.tvDeviceState.setText("门禁");
                }

                break;
            default:
                viewHolder.lin_device_right.setVisibility(View.GONE);
                if (type == 10)
                    viewHolder.tvDeviceState.setText("门禁 - " + bean.getActivateStateName());
                else {
                    viewHolder.tvDeviceState.setText("门禁");
                }
                break;
        }

        // Set on every bind; each call replaces the listener the reused row had before.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press is reported, with coordinates relative to this row view
                // as MotionEvent gives them.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchCallback != null) {
                        touchCallback.callback(event.getX(), event.getY());
                    }
                }
                // Returning false leaves the event unconsumed, so the list's own click and scroll
                // handling still receive it.
                return false;
            }
        });
    }

    /**
     * The only constructor that sets touchCallback; the other two leave it null, so no touch is
     * reported.
     */
    public DeviceChooseAdapter(Context context, TouchCallback touchCallback, int type) {
        super(context);
        this.type = type;
        this.touchCallback = touchCallback;
    }

    public DeviceChooseAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    class ViewHolder {
        TextView tvDeviceName;
        TextView tvDeviceState;
        TextView tvUpdateTime;
        TextView tvSyncState;
        LinearLayout lin_device_right;
        LinearLayout lin_device_right1;
    }

    /**
     * Receives the x and y of a press inside a row.
     */
    public interface TouchCallback {
        void callback(float x, float y);
    }
}
