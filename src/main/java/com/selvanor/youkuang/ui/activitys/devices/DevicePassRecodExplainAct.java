/*
 * Shows a static explanation screen: it supplies only its layout resource and a title with a back
 * icon, and loads no data and registers no listeners.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseActivity;

public class DevicePassRecodExplainAct extends BaseActivity {
    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_pass_record_explain;
    }

    @Override
    protected void buildConvertView() {
        setTitle("开锁日志说明", R.drawable.img_title_back,R.id.tv_title);
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }
}
