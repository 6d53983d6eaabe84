/*
 * Form that binds a device by serial number and name. The serial may be prefilled from the "data"
 * extra; on confirm, a cached location lets the bind run at once, otherwise a location request
 * starts and its success callback runs the bind. The bind reply either opens DeviceWifiExplainAct,
 * diverts to DeviceSyncNumAct for error code 888, or shows the server message, and a 9002 reply
 * from that detour closes this form with RESULT_OK.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.map.LocationTool;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.PermissionUtil;
import com.misavan.sdk.utils.StringUtils;

public class DeviceAddBindAct extends BaseActivity {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.btnSure)
    Button btnSure;


    ProgressDialog progressDialog;
    //高德定位工具
    LocationTool locationTool;
    private UserBill bill = new UserBill();

    @Override
    protected void buildConvertView() {
        //验证权限
        PermissionUtil.openPermission(this, PermissionUtil.LOCATION);
        ButterKnife.bind(this);
        setTitle("输入设备信息", R.drawable.img_title_back, R.id.tv_title);
        // Created once per screen and reused by each confirm tap; only a successful fix goes on to
        // binding, while a failure just asks the user to enable location.
        locationTool = new LocationTool(getApplicationContext(), new LocationTool.LocationProxy() {
            @Override
            public void onLocationSuccess(AMapLocation mapLocation) {
                bindEquipment();
            }

            @Override
            public void onLocationError() {
                StringUtils.toast(getApplicationContext(), "定位失败,请开启定位权限");
            }

            @Override
            public void onRegeocodeSearched(String address) {

            }
        });
    }

    /**
     * 建立数据
     */
    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            // Defaults to an empty string when extras exist but hold no "data" key, so the field
            // is then left blank.
            String sign = getIntent().getExtras().getString("data", "");
            etNum.setText(sign);
        }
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
        return R.layout.act_devices_add_bind;
    }

    @OnClick(R.id.btnSure)
    public void onViewClicked() {
        AMapLocationCache aMapLocationCache = new AMapLocationCache();
        AMapLocation mapLocation = aMapLocationCache.getLocationInfo(getApplicationContext());
        // A null cache entry means no location is stored yet, so binding is deferred to the
        // location callback instead of running now.
        if (mapLocation == null) {
            locationTool.startLocation();
        } else {
            bindEquipment();
        }

    }

    /**
     * 绑定操作
     */
    private void bindEquipment() {

        // The serial is checked before the name, so with both empty only the serial prompt
        // appears; either missing value stops before any dialog or request.
        String hardSign = etNum.getText().toString();
        if (StringUtils.isEmpty(hardSign)) {
            StringUtils.toast(getApplicationContext(), "请输入设备序列号");
            return;
        }
        String name = etName.getText().toString();
        if (StringUtils.isEmpty(name)) {
            StringUtils.toast(getApplicationContext(), "请输入设备名称");
            return;
        }
        showProgressDialog();
        // The fourth argument is always passed empty; hardSign and name are captured by the
        // callback so they can be forwarded if the detour screen is needed.
        bill.addSingleLock(getApplicationContext(), hardSign, name, "", new ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo>() {
            @Override
            public void onSuccess(HardAuthKey.HardInfoFamilyQueryVo data) {
                stopProgressDialog();
                // RESULT_OK is set before finish so the calling screen sees a success.
                setResult(RESULT_OK);
                Intent intent = new Intent();
                intent.putExtra("data", data);
                startActivity(DeviceWifiExplainAct.class, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                stopProgressDialog();
                // Only error code 888 leads to DeviceSyncNumAct, under request code 9001 matched
                // in onActivityResult; every other failure shows the server's message.
                if (errorCode == 888) {
                    //跳转输入数字界面
                    Intent intent = new Intent();
                    intent.putExtra("hardSign", hardSign);
                    intent.putExtra("name", name);
                    startActivityForResult(DeviceSyncNumAct.class, intent, 9001);
                } else {
                    StringUtils.toast(getApplicationContext(), errorMessage);
                }
            }
        });

    }

    /**
     * 显示正在加载框
     */
    private void showProgressDialog() {

        progressDialog = new ProgressDialog(this, "正在绑定，请稍后。");
    }

    /**
     * 停止加载框
     */
    protected void stopProgressDialog() {
        // Checks both null and showing state, so a callback arriving when no dialog exists or it
        // is already closed does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the pair 9001 and 9002 closes this form with success; any other reply, a cancel
        // included, leaves it open for another try.
        if (requestCode == 9001 && resultCode == 9002) {
            setResult(RESULT_OK);
            finish();
        }

    }
}
