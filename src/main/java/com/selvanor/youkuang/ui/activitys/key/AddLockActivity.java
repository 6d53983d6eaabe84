/*
 * Registers a door lock from either a typed serial number or a scanned QR code. The scan button
 * starts a ZXing scan, and onActivityResult keeps the scanned text from the first "ZSSW-" onward
 * as the device code, which it pre-fills into AddLockDialog. The dialog checks the serial and the
 * name, calls UserBill.addSingleLock, and on success hides both entry buttons, shows the finish
 * button and swaps the background image. The finish button closes the screen with result code 9002
 * and isRefresh set to true.
 */
package com.selvanor.youkuang.ui.activitys.key;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

public class AddLockActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imgBackGround)
    ImageView imgBackGround;
    @BindView(R.id.btnInput)
    Button btnInput;
    @BindView(R.id.btnQrCode)
    Button btnQrCode;
    @BindView(R.id.btnFinish)
    Button btnFinish;

    @Override
    protected void buildConvertView() {
        // Binding must happen before any @BindView field is used; it fills imgBackGround and the
        // three buttons and sends their clicks to onViewClicked.
        ButterKnife.bind(this);
        setTitle("添加门锁", R.drawable.img_title_back, R.id.tv_title);

    }

    @OnClick({R.id.btnFinish, R.id.btnInput, R.id.btnQrCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFinish:
                //完成 返回上级页面
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                // This is the only place the screen sets a result; leaving with back keeps
                // whatever result the activity already had.
                setResult(9002, intent);
                finish();
                break;
            case R.id.btnInput:
                // An empty device number leaves the serial field blank for manual entry.
                new AddLockDialog(this, "").show();
                break;
            case R.id.btnQrCode:
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setBeepEnabled(true); //扫描成功的「哔哔」声
                integrator.setCameraId(0);  //后置摄像头
                // 设置要扫描的条码类型：二维码
                integrator.setDesiredBarcodeFormats("QR_CODE");
                integrator.setPrompt("请将二维码置于取景框内扫描");
                // 60000 ms means the scanner gives up after one minute without a read.
                integrator.setTimeout(60000);// 设置超时时间
                // The scanner runs as a separate activity, and its result comes back through
                // onActivityResult.
                integrator.initiateScan();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // 解析二维码/条码
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result == null) {
                return;
            }
            String interReslt = result.getContents();
            // A cancelled scan has no contents, and nothing is shown in that case.
            if (ObjectUtils.isEmpty(interReslt)) {
                return;
            }
            if (interReslt.indexOf("ZSSW-") == -1) {
                StringUtils.toast(getApplicationContext(), "未检测到设备编码");

            } else {
                // Anything before the first "ZSSW-" is dropped; for example "LOCK:ZSSW-0012"
                // yields "ZSSW-0012".
                String deviceCode = interReslt.substring(interReslt.indexOf("ZSSW-"), interReslt.length());
                new AddLockDialog(this, deviceCode).show();
            }

        } catch (Exception e) {
            // Any exception while handling the scan is only printed, and no dialog or toast
            // appears.
            e.printStackTrace();
        }
    }


    @Override
    protected void buildData() {
        bills = new AgentWaitActBills();
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.add_lock_lay;
    }

    private AgentWaitActBills bills;

    @Override
    public void onClick(View view) {

    }

    /**
     * An inner class, so it can reach the activity's buttons, background image and
     * getApplicationContext; each input or scan creates a new instance with its own dialog.
     */
    class AddLockDialog implements View.OnClickListener {

        Dialog dialog;
        EditText etLockName;
        EditText etLockNum;
        private UserBill bill;

        public AddLockDialog(Context context, String deviceNum) {
            bill = new UserBill();
            dialog = new Dialog(context);
            // Touching outside does not close the dialog; only the dismiss icon or a successful
            // add closes it.
            dialog.setCanceledOnTouchOutside(false);

            View view = LayoutInflater.from(context).inflate(R.layout.add_lock_dialog, null);
            dialog.setContentView(view);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // A transparent window background lets the dialog layout's own shape show through.
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }


            // The views are found through the window because the content view was set on it above.
            ImageView imgDismiss = dialogWindow.findViewById(R.id.imgDismiss);
            imgDismiss.setOnClickListener(this);

            Button btnSure = dialogWindow.findViewById(R.id.btnSure);
            btnSure.setOnClickListener(this);

            etLockName = dialogWindow.findViewById(R.id.etLockName);
            etLockNum = dialogWindow.findViewById(R.id.etLockNum);
            // A scanned code is pre-filled, while the name is always left for the user to type.
            if (!StringUtils.isEmpty(deviceNum)) {
                etLockNum.setText(deviceNum);
            }
        }

        public void show() {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgDismiss:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.btnSure:
                    String equiId = etLockNum.getText().toString();
                    // The serial is checked before the name, so when both are empty only the
                    // serial message appears.
                    if (StringUtils.isEmpty(equiId)) {
                        StringUtils.toast(getApplicationContext(), "请输入序列号");
                    } else {
                        String equiName = etLockName.getText().toString();
                        if (StringUtils.isEmpty(equiName)) {
                            StringUtils.toast(getApplicationContext(), "请输入设备名称");
                        } else {
                            // The third argument is always passed as an empty string.
                            bill.addSingleLock(getApplicationContext(), equiId, equiName, "", new ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo>() {
                                @Override
                                public void onSuccess(HardAuthKey.HardInfoFamilyQueryVo data) {
                                    // On success the screen switches to its finished state: only
                                    // btnFinish stays visible, so the user leaves through it or
                                    // with back.
                                    dialog.dismiss();

                                    btnInput.setVisibility(View.GONE);
                                    btnQrCode.setVisibility(View.GONE);
                                    btnFinish.setVisibility(View.VISIBLE);
                                    imgBackGround.setImageResource(R.drawable.img_add_lock_bg2);
                                }

                                @Override
                                public void onFailure(int errorEvent, String message) {
                                    // On failure the dialog stays open with its text, so the user
                                    // can correct it and tap again.
                                    StringUtils.toast(getApplicationContext(), message);
                                }
                            });


                        }
                    }


                    break;
            }
        }
    }


    public static final int SCANNING_REQUEST_CODE = 1;
}
