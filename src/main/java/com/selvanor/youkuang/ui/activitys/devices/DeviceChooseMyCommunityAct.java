/*
 * Shows a DeviceMyCommunityFragment under a title bar that reads "choose community". The activity
 * holds no data or listeners of its own.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.devices.fragment.DeviceMyCommunityFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class DeviceChooseMyCommunityAct extends BaseFragmentActivity {

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        this.setTitle("选择小区", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in R.id.content, so only this fragment is shown.
        transaction.replace(R.id.content, new DeviceMyCommunityFragment());
        transaction.commit();
    }

    @Override
    protected void buildListeners() {
    }
}
