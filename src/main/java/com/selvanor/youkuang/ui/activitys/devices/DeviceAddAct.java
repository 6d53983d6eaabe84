/*
 * Add-device entry screen with two routes to the bind form: manual entry, or a QR scan whose text
 * is turned into a device code. A scan result arrives in onActivityResult, is checked and trimmed,
 * then passed as the "data" extra to DeviceAddBindAct, the same screen the manual button opens
 * with an empty intent. Every call to finish returns result code 9002 with an isRefresh flag.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

public class DeviceAddAct extends BaseActivity {
    @BindView(R.id.imgExplain)
    ImageView imgExplain;
    @BindView(R.id.btnInput)
    Button btnInput;
    @BindView(R.id.btnQrCode)
    Button btnQrCode;

    /**
     * Request code given to the scanner and checked in onActivityResult; results carrying any
     * other request code are ignored there.
     */
    public static final int SCANNING_REQUEST_CODE = 1;
    public static final int ADD_REQUEST_CODE = 2;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("添加设备", R.drawable.img_title_back, R.id.tv_title);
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
        return R.layout.act_devices_add;
    }


    @OnClick({R.id.btnInput, R.id.btnQrCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnInput:
                startActivityForResult(DeviceAddBindAct.class, new Intent(), ADD_REQUEST_CODE);
                break;
            case R.id.btnQrCode:
                // The scanner is set to read QR codes only, use camera id 0, beep on a read, and
                // give up after 60000 ms, one minute.
                IntentIntegrator integrator = new IntentIntegrator(DeviceAddAct.this);
                integrator.setBeepEnabled(true);
                integrator.setCameraId(0);
                integrator.setDesiredBarcodeFormats("QR_CODE");
                integrator.setPrompt("请将二维码置于取景框内扫描");
                integrator.setTimeout(60000);
                integrator.setRequestCode(SCANNING_REQUEST_CODE);
                //开始扫描
                integrator.initiateScan();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result with the scan request code is handled, so a cancelled scan or a
        // reply from the bind screen falls through with no effect.
        if (resultCode == RESULT_OK && requestCode == SCANNING_REQUEST_CODE) {
            try {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(resultCode, data);
                if (intentResult == null) {
                    XToastUtils.error("未扫描到设备信息");
                    return;
                }
                String contentScan = intentResult.getContents();
                if (ObjectUtils.isEmpty(contentScan)) {
                    XToastUtils.error("未扫描到信息");

                } else {
                    String deviceCode = "";
                    // A 16-character text starting with Z is taken whole; this check runs first,
                    // so such a text is never trimmed even if it also holds ZSSW-. Otherwise
                    // everything from the first ZSSW- onward is kept, e.g. xyZSSW-0001 becomes
                    // ZSSW-0001, and text without that marker only raises a toast.
                    if (contentScan.startsWith("Z") && contentScan.length() == 16) {
                        deviceCode = contentScan;
                        Intent intent = new Intent();
                        intent.putExtra("data", deviceCode);
                        startActivityForResult(DeviceAddBindAct.class, intent, ADD_REQUEST_CODE);
                    } else {
                        //解析二维码
                        if (contentScan.indexOf("ZSSW-") == -1) {
                            StringUtils.toast(getApplicationContext(), "未检测到设备编码");
                        } else {
                            deviceCode = contentScan.substring(contentScan.indexOf("ZSSW-"), contentScan.length());
                            Intent intent = new Intent();
                            intent.putExtra("data", deviceCode);
                            startActivityForResult(DeviceAddBindAct.class, intent, ADD_REQUEST_CODE);
                        }
                    }
                }
            } catch (Exception e) {
                // A runtime failure while parsing or launching is logged and shown as a generic
                // scan-failed toast instead of ending the screen.
                e.printStackTrace();
                XToastUtils.error("扫描失败");

            }
        }

    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", true);
        // setResult must come before super.finish so the result travels back to the caller; since
        // back navigation also ends in finish, it reports 9002 too.
        setResult(9002, intent);
        super.finish();
    }
}
