/*
 * Vehicle management screen that only sets its titled header with a back icon and shows the
 * car-management layout; its data and listener hooks do no work.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseActivity;

public class DeviceCarManageAct extends BaseActivity {
    @Override
    protected void buildConvertView() {
        setTitle("车辆管理",R.drawable.img_title_back, R.id.tv_title);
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

    }

    /**
     * 获取资源文件
     */
    @Override
    protected int loadLayResId() {
        return R.layout.act_device_car_manage;
    }
}
