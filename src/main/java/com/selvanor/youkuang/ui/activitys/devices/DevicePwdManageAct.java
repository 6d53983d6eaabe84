/*
 * Hosts a password management fragment for one device. The device record from the "data" extra is
 * handed to a DevicePwdManageFragment that replaces the content container. An explanation link
 * opens DevicePwdExPlainAct, and a result for request code 100 makes the fragment reload its list.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.activitys.devices.fragment.DevicePwdManageFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class DevicePwdManageAct extends BaseFragmentActivity {

    TextView tvExplain;
    HardAuthKey.HardInfoFamilyQueryVo bo;
    DevicePwdManageFragment fragment;

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_pwd_manage;
    }

    @Override
    protected void buildConvertView() {
        setTitle("开门密码管理", R.drawable.img_title_back,R.id.tv_title);
        tvExplain = (TextView) findViewById(R.id.tvExplain);
    }

    @Override
    protected void buildListeners() {
        tvExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No state extra is set here, so the explanation screen keeps its confirm button
                // hidden.
                startActivity(DevicePwdExPlainAct.class);
            }
        });
    }

    @Override
    protected void buildData() {

        // Without extras bo stays null, and the fragment is then created with a null record.
        if (getIntent().getExtras() != null) {
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Relies on initFragment having set fragment; only request code 100 reloads the
                // list, and other codes are ignored.
                fragment.getListData();
                break;
        }
    }

    @Override
    protected void initFragment() {
        // Reads bo, so it must run after buildData for the fragment to receive the device record.
        fragment = DevicePwdManageFragment.newsInstance(bo);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so a repeated call still leaves a
        // single list fragment.
        tran.replace(R.id.content, fragment);
        tran.commit();
    }
}
