/*
 * Activity whose setup hooks do no work and whose layout resource id is reported as 0, so it sets
 * no title, data or listeners.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import com.misavan.sdk.ui.BaseActivity;

public class DeviceCallDetailAct extends BaseActivity {
    /**
     * 初始化界面
     */
    @Override
    protected void buildConvertView() {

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
        return 0;
    }
}
