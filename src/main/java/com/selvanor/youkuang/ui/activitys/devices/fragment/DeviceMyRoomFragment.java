/*
 * Lists the user's rooms in one community, then either hands a tapped room back to the calling
 * activity or opens the call-management screen for it. The arguments supply communityId and
 * requestType. requestType sets the adapter mode and also decides what a tap does, and an OK
 * return from the call-management screen reloads the list.
 */
package com.selvanor.youkuang.ui.activitys.devices.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.ui.activitys.devices.DeviceCallManageAct;
import com.selvanor.youkuang.ui.activitys.devices.adapter.MyRoomAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

public class DeviceMyRoomFragment extends BaseListFragment {

    CommunityBill communityBill = new CommunityBill();
    String communityId;

    @Override
    protected void buildConvertView(View view, Bundle bundleData) {
        // Set before the base implementation runs, so it is already true when that code executes.
        closePage = true;
        super.buildConvertView(view, bundleData);
        // Assumes arguments exist; a missing key gives an empty string, which getListData then
        // sends as the community id.
        communityId = getArguments().getString("communityId", "");
    }

    @Override
    protected HolderAdapter registerAdapter() {
        // Stays 0 when there are no arguments or no requestType key.
        int requestType = 0;
        if (getArguments() != null) {
            int type = getArguments().getInt("requestType",0);
            requestType = type;
        }
        return new MyRoomAdapter(getFragmentActivity(),requestType);
    }

    @Override
    protected void getOnItemClickListener(Object item) {
        RoomBean.CommunityHouseQueryVO houseQueryVO = (RoomBean.CommunityHouseQueryVO) item;

        Intent intent = new Intent();
        intent.putExtra("data",houseQueryVO);
        // requestType 1 means picking mode: the room goes back in the "data" extra with RESULT_OK
        // and the host activity closes. Any other value, including a missing key read as 0, opens
        // DeviceCallManageAct.
        if (getArguments().getInt("requestType") == 1) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            startActivityForResult(DeviceCallManageAct.class,intent,9001);
        }

    }

    @Override
    protected void getListData() {
        // A success passes the rooms to the base list through addList; a failure toasts the server
        // message and calls failList.
        communityBill.queryMyRoomList(getApplicationContext(), communityId, new ActionCallbackListener<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                addList((Serializable) roomBean.getList());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(),message);
                failList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 9001 reloads the list; a cancel or any other request
        // code is ignored.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            getListData();
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_base_list_no_divider;
    }
}
