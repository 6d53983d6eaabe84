/*
 * Lists the communities of the current user, fetched from the server each time the base list asks
 * for data. Tapping one opens the room screen for that community, passing its id.
 */
package com.selvanor.youkuang.ui.activitys.devices.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.ui.activitys.devices.DeviceMyRoomAct;
import com.selvanor.youkuang.ui.activitys.devices.adapter.MyCommunityAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

public class DeviceMyCommunityFragment extends BaseListFragment {

    CommunityBill bill;

    public DeviceMyCommunityFragment() {
        // The bill is created in the constructor so it exists before the base class requests any
        // data.
        bill=new CommunityBill();
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        // closePage is set before delegating, so the base class sees it while building the view.
        closePage=true;
        super.buildConvertView(convertView, savedInstanceState);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_base_list_no_divider;
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new MyCommunityAdapter(getFragmentActivity());
    }

    @Override
    protected void getOnItemClickListener(Object obj) {
        CommunityInfo.CommunityInfoBo bo= (CommunityInfo.CommunityInfoBo) obj;
        Intent intent=new Intent();
        intent.putExtra("communityId",bo.getId());
        startActivity(DeviceMyRoomAct.class,intent);
    }

    @Override
    protected void getListData() {
        bill.queryMyList(getApplicationContext(), new ActionCallbackListener<CommunityInfo>() {
            @Override
            public void onSuccess(CommunityInfo communityInfo) {
                // The returned list is cast to Serializable for addList, so its runtime type must
                // be serializable or the cast throws.
                addList((Serializable) communityInfo.getList());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // On failure the server message is shown, and failList tells the base list that
                // loading did not succeed.
                StringUtils.toast(getApplicationContext(),message);
                failList();
            }
        });
    }
}
