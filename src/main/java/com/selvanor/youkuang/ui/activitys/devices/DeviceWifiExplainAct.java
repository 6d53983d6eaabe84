/*
 * A setup step screen that keeps btnNext disabled and gray until the user toggles tvWifi into its
 * selected state. btnNext then forwards the hardInfo object received under the "data" extra to
 * DeviceWifiSetAct with request code 9001. When that screen answers 9001 with RESULT_OK, this one
 * finishes as well. ButterKnife.bind runs in buildConvertView, so btnNext and tvWifi can only be
 * used after that call.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.ui.BaseActivity;

public class DeviceWifiExplainAct extends BaseActivity {

    @BindView(R.id.btnNext)
    Button btnNext;


    @BindView(R.id.tvWifi)
    TextView tvWifi;

    /**
     * Holds the "data" extra; it stays null when the intent has no extras, and that null is
     * forwarded as is to DeviceWifiSetAct.
     */
    HardAuthKey.HardInfoFamilyQueryVo hardInfo;

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("Wi-Fi配置", R.drawable.img_title_back, R.id.tv_title);
        // The screen starts disabled and gray so the user must first tick tvWifi before moving on.
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.drawable.shape_gray_aaaaaa_corner);
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            hardInfo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }
    }

    @OnClick({R.id.btnNext, R.id.tvWifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                Intent intent = new Intent();
                intent.putExtra("data", hardInfo);
                // The request code 9001 is matched again in onActivityResult.
                startActivityForResult(DeviceWifiSetAct.class, intent, 9001);
                break;
            case R.id.tvWifi:
                // tvWifi works like a checkbox: its selected state and btnNext's enabled state
                // flip together, each time with the matching background.
                if (tvWifi.isSelected()) {
                    tvWifi.setSelected(false);
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.shape_gray_aaaaaa_corner);
                } else {
                    tvWifi.setSelected(true);
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.selector_main_style_button_bg);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome, such as RESULT_CANCELED from backing out, leaves this screen open.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_wifi_explain;
    }
}
