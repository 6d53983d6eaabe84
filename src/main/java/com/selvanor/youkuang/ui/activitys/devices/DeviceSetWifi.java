/*
 * Sends Wi-Fi credentials to a device through an ESP-Touch smart-config task. On resume, the SSID
 * field is filled with the network the phone is connected to, or cleared if none is found. The
 * user types the password and taps connect. setDevWifi then builds and starts a task with the
 * typed SSID and password, and sets a progress dialog message from the result code the task
 * reports.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.WifiAdminUtils;
import com.bravodor.xsmartconfiglib.api.xEspTouchTask;
import com.misavan.sdk.ui.BaseActivity;

public class DeviceSetWifi extends BaseActivity {

    @BindView(R.id.et_wifissid)
    EditText etWifissid;
    @BindView(R.id.et_wifipassword)
    EditText etWifipassword;
    @BindView(R.id.bt_connectwifi)
    Button btConnectwifi;

    /**
     * Created in buildData; onResume reads the connected SSID through it.
     */
    private WifiAdminUtils mWifiAdmin;
    private ProgressDialog progressDialog;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
    }


    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.dev_setwifi_lay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取当前Wifi信息
        String wifiSSid = mWifiAdmin.getWifiConnectedSsid();
        // Null means no connected SSID was found, and the field is cleared so an old value does
        // not remain.
        if (wifiSSid != null) {
            etWifissid.setText(wifiSSid);
        } else {
            etWifissid.setText("");
        }
    }

    @Override
    protected void buildData() {
        mWifiAdmin = new WifiAdminUtils(this);
    }


    @OnClick(R.id.bt_connectwifi)
    public void onViewClicked() {
        setDevWifi();
    }

    //配置设备
    private xEspTouchTask espTouchTask;

    private void setDevWifi() {
        showProgressDialog();
        // The values are passed on exactly as typed, including empty strings.
        String mSsid = etWifissid.getText().toString();
        String wifiPassWord = etWifipassword.getText().toString();
        espTouchTask = new xEspTouchTask.Builder(this)
                .setSsid(mSsid)
                .setPassWord(wifiPassWord)
                .creat();
        espTouchTask.startSmartConfig();
        espTouchTask.setEspTouchTaskListener(new xEspTouchTask.EspTouchTaskListener() {
            @Override
            public void EspTouchTaskCallback(int resultCode, String result) {
                Log.e("==w", "code:" + resultCode + ",message:" + result);
                // Code 0 reports success and code 2 failure in the dialog; code 1 and any other
                // code leave the dialog unchanged.
                switch (resultCode) {
                    case 0:
                        progressDialog.setErrorMsg("配网成功！");
                        break;
                    case 1:
                        break;
                    case 2:
                        progressDialog.setErrorMsg("配网失败！");
                        break;
                }
            }
        });
    }


    /**
     * 创建进度条
     */
    private void showProgressDialog() {
        //用户点击的时候显示等待条
        if (progressDialog != null) {
            progressDialog = null;
        }
        // Each tap drops the earlier dialog reference and creates a new dialog.
        progressDialog = new ProgressDialog(this, "正在设置，请稍后...");
    }

    /**
     * 消除进度条
     */
    private void dismissProgressDialog() {
        // The guard makes the call do nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
