/*
 * Device list screen that sets a titled header with a visible right-side button, places a new
 * DevicesFragment into the content container, and opens DeviceAddAct when that button is tapped.
 * The button reference is looked up in buildConvertView and used in buildListeners, so the view
 * setup must run before listeners are attached.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.devices.fragment.DevicesFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

/**
 * 设备
 */
public class DeviceAct extends BaseFragmentActivity {

    private LinearLayout addKey;

    /**
     * 初始化界面
     */
    @Override
    protected void buildConvertView() {
        setTitle("设备", R.drawable.img_title_back, R.id.tv_title);
        addKey = (LinearLayout) findViewById(R.id.img_right);
        addKey.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化Fragment
     */
    @Override
    protected void initFragment() {

        DevicesFragment fragment = new DevicesFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so running initFragment again leaves one DevicesFragment in the
        // container instead of stacking copies.
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 建立数据
     */
    @Override
    protected void buildData() {

    }

    /**
     * 监听处理
     */
    @Override
    protected void buildListeners() {
        addKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(DeviceAddAct.class);
            }
        });
    }

    /**
     * 获取资源文件
     */
    @Override
    protected int loadLayResId() {
        return R.layout.act_device;
    }

}
