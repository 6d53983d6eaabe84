/*
 * Shows one hardware device's password history as a paged list, keeps only group-2 entries, and
 * opens a detail screen when an entry is tapped. newsInstance stores the device as a serializable
 * argument, and buildConvertData reads it back, so it must be set before getListData runs. The
 * inner adapter splits each password into two halves for display. It also picks a status label and
 * color from the end time, the state and the sync flag.
 */
package com.selvanor.youkuang.ui.activitys.devices.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.DevicePwdHistoryInfo;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdManageDetailAct;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevicePwdManageFragment extends BaseListFragment {

    /**
     * Read from the "data" argument; getListData needs its hardware id, so the fragment should be
     * created through newsInstance.
     */
    HardAuthKey.HardInfoFamilyQueryVo bo;
    AgentWaitActBills bills = new AgentWaitActBills();

    /**
     * Stores the device under the same "data" key that buildConvertData reads.
     */
    public static DevicePwdManageFragment newsInstance(HardAuthKey.HardInfoFamilyQueryVo bo){
        DevicePwdManageFragment fragment = new DevicePwdManageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void buildConvertData() {
        closePage = true;
        // bo is read before super.buildConvertData, so it is already set during the base setup.
        if (getArguments() != null) {
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getArguments().get("data");
        }
        super.buildConvertData();
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new DevicePwdManageListAdapter(getFragmentActivity());
    }

    @Override
    public void getListData() {
        // Paging bounds come from the base list; the start is sent one lower than getStart(), so a
        // getStart() of 1 goes out as 0.
        bills.queryPwdHistoryList(getApplicationContext(), bo.getHardEquiId(), (getStart()-1), getEnd(), new ActionCallbackListener<DevicePwdHistoryInfo>() {
            @Override
            public void onSuccess(DevicePwdHistoryInfo devicePwdHistoryInfo) {
                List<DevicePwdHistoryInfo.DevicePwdHistoryInfoBo> list = devicePwdHistoryInfo.getList();
                List data = new ArrayList();
                // A null list counts as a failure, while a page with no group-2 entries still goes
                // to addList as an empty list.
                if (list != null) {
                    // only passwords of group 2 are listed
                    for (DevicePwdHistoryInfo.DevicePwdHistoryInfoBo infoBo : list) {
                        if (infoBo.getGroupno() == 2) {
                            data.add(infoBo);
                        }
                    }
                    addList((Serializable) data);
                } else {
                    failList();
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // Unlike DeviceMyRoomFragment, no message is toasted here; the base list only
                // marks the load as failed.
                failList();
            }
        });
    }

    @Override
    protected void getOnItemClickListener(Object item) {
        DevicePwdHistoryInfo.DevicePwdHistoryInfoBo data = (DevicePwdHistoryInfo.DevicePwdHistoryInfoBo) item;
        Intent intent = new Intent();
        intent.putExtra("data", data);
        // Passes the tapped entry to the detail screen in the "data" extra under request code 100.
        startActivityForResult(DevicePwdManageDetailAct.class,intent,100);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    class DevicePwdManageListAdapter extends HolderAdapter {

        public DevicePwdManageListAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_devices_pwd_manage, parent, false);
        }

        @Override
        public Object buildHolder(View convertView, Object item) {
            // Caches the four row TextViews in a ViewHolder, which bindViewData casts back for
            // each item.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            viewHolder.tvPassword = (TextView) convertView.findViewById(R.id.tvPassword);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            return viewHolder;
        }

        @Override
        public void bindViewData(View convertView, Object holder, Object item, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            DevicePwdHistoryInfo.DevicePwdHistoryInfoBo data = (DevicePwdHistoryInfo.DevicePwdHistoryInfoBo) item;

            // Group 1 shows the first 6 characters as 3+3 and every other group shows the first 8
            // as 4+4, so 12345678 displays as "1234 5678". A shorter string throws
            // StringIndexOutOfBoundsException.
            String password = String.valueOf(data.getPassword());
            String pwdView;
            if (data.getGroupno() == 1) {
                pwdView = password.substring(0, 3) + " " + password.substring(3, 6);

            } else {
                pwdView = password.substring(0, 4) + " " + password.substring(4, 8);
            }

            viewHolder.tvPassword.setText(pwdView);
            // passendtime is parsed as epoch milliseconds and shown after the "valid until" label
            // at minute precision.
            viewHolder.tvEndTime.setText("有效期至："+ DateUtils.format(NumberUtil.parseLong(data.getPassendtime()), "yyyy-MM-dd HH:mm"));
            viewHolder.tvName.setText(data.getRemark());

            // If the end time is already past, the row shows "expired" whatever its state is; only
            // rows still in date go through the state and needSync checks.
            if (NumberUtil.parseLong(data.getPassendtime()) < System.currentTimeMillis()) {
                viewHolder.tvState.setText("已过期");
                viewHolder.tvState.setTextColor(getResources().getColor(R.color.app_main_style));
            } else {

                // Only state 0 with needSync "0" gives the green "valid" label. State 0 with "1"
                // waits for sync, and state 1 with "0" is recalled and can be cleared. Any other
                // combination falls through to recalled and waiting for sync.
                if (data.getState() == 0 && data.getNeedSync().equals("0")) {
                    viewHolder.tvState.setText("有效");
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.green_3fc0));
                } else if (data.getState() == 0 && data.getNeedSync().equals("1")){
                    viewHolder.tvState.setText("待同步");
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.app_main_style));

                } else if (data.getState() == 1 && data.getNeedSync().equals("0")){
                    viewHolder.tvState.setText("密码已回收, 可清除");
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.app_main_style));

                } else {
                    viewHolder.tvState.setText("密码已回收, 待同步");
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.app_main_style));

                }

                // This runs after the chain, so state 2, which first lands in the final else, ends
                // up labelled "disabled".
                if (data.getState() == 2) {
                    viewHolder.tvState.setText("密码已禁用");
                    viewHolder.tvState.setTextColor(getResources().getColor(R.color.app_main_style));
                }

            }

        }

        class ViewHolder {
            TextView tvName;
            TextView tvEndTime;
            TextView tvPassword;
            TextView tvState;
        }
    }
}
