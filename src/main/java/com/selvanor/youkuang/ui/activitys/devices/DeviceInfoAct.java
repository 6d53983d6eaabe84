/*
 * Shows one device's details, taken from the intent extra "data": its sync state, last update time
 * and product image. Each time the screen resumes, the device's use limit and upgrade price are
 * fetched again from the server. The use limit decides whether the upgrade button is shown, and
 * the new price is written into the same hardInfo object. That object is passed on to the Wi-Fi,
 * edit and upgrade-payment screens, so they see the refreshed price. screenWidth, measured when
 * the views are built, sizes both the device image and the upgrade dialog. The title's right-hand
 * icon starts a confirmed unbind that closes the screen on success.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

//设备详情页面
public class DeviceInfoAct extends BaseActivity {

    @BindView(R.id.imgDevice)
    ImageView imgDevice;
    @BindView(R.id.linWifi)
    LinearLayout linWifi;
    @BindView(R.id.linEdit)
    LinearLayout linEdit;
    @BindView(R.id.tvSyncState)
    TextView tvSyncState;
    @BindView(R.id.tvSync)
    TextView tvSync;
    @BindView(R.id.tvSyncTime)
    TextView tvSyncTime;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.img_right)
    ImageView img_right;

    AgentWaitActBills bill = new AgentWaitActBills();
    /**
     * Shared with the inner dialog and passed to other screens; onResume overwrites its use limit
     * and upgrade price in place.
     */
    HardAuthKey.HardInfoFamilyQueryVo hardInfo;

    ProgressDialog progressDialog;

    /**
     * Screen width in pixels, set in buildConvertView; it is 0 until that runs.
     */
    int screenWidth;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("设备详情", R.drawable.img_title_back, R.id.tv_title);

        WindowManager wmsManager = getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        wmsManager.getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams layoutParams = imgDevice.getLayoutParams();
        // Stores the screen width and makes the image height three quarters of it. The division
        // happens first in integer arithmetic, so 1080 gives 270 * 3 = 810, and 1081 also gives
        // 810.
        layoutParams.height = (screenWidth = metric.widthPixels) / 4 * 3;
        imgDevice.setLayoutParams(layoutParams);

        // Turns the title's right-hand icon into the unbind button handled in onViewClicked.
        img_right.setImageResource(R.drawable.img_device_delete_pwd);
        img_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            hardInfo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }

        if (hardInfo != null) {
            // Only a needSync value of 0 counts as synced; any other value shows the pending icon
            // and text.
            if (hardInfo.getNeedSync() == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.img_device_have_sync);
                // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set
                // first or the icon will not be drawn at a visible size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSyncState.setCompoundDrawables(drawable, null, null, null);
                tvSyncState.setText("已同步");
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.img_device_need_sync);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSyncState.setCompoundDrawables(drawable, null, null, null);
                tvSyncState.setText("待同步");
            }

            // A date of 0 or below is treated as never updated and shows a placeholder text.
            if (hardInfo.getLastActiveDate() > 0) {
                tvSyncTime.setText("数据更新：" + DateUtils.format(hardInfo.getLastActiveDate(), "yyyy-MM-dd HH:mm"));
            } else {
                tvSyncTime.setText("暂无更新时间");
            }

            // Loads the product image into imgDevice, passing img_device_logo as the default
            // resource.
            ImageViewUtil.loadImage(this, hardInfo.getProductImage(), R.drawable.img_device_logo, imgDevice);
        }
    }


    /**
     * Runs on every return to the screen, including after the edit screen. Only the use limit and
     * upgrade price are copied from the server result. A use limit of 1 hides the upgrade button;
     * any other value shows it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hardInfo != null) {
            startProgressDialog();
            bill.queryMyFamilyDeviceDetail(getApplicationContext(), hardInfo.getId(), new ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo>() {
                @Override
                public void onSuccess(HardAuthKey.HardInfoFamilyQueryVo data) {
                    stopProgressDialog();
                    hardInfo.setUseLimit(data.getUseLimit());
                    hardInfo.setUpgradePrice(data.getUpgradePrice());
                    if (hardInfo.getUseLimit() == 1) {
                        btnUpdate.setVisibility(View.GONE);
                    } else {
                        btnUpdate.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    stopProgressDialog();
                    // If the refresh fails, the upgrade button is hidden instead of offering a
                    // price that may be stale.
                    btnUpdate.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_info;
    }

    @OnClick({R.id.linWifi, R.id.linEdit, R.id.tvSync, R.id.btnUpdate, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linWifi:
                Intent intent = new Intent();
                intent.putExtra("data", hardInfo);
                startActivity(DeviceWifiExplainAct.class, intent);
                break;
            case R.id.linEdit:
                Intent intent1 = new Intent();
                intent1.putExtra("data", hardInfo);
                // Request code 9001 identifies results coming back from the edit screen.
                startActivityForResult(DeviceEditAct.class, intent1, 9001);
                break;
            case R.id.tvSync:
                startActivity(DevicePwdExPlainAct.class);
                break;

            case R.id.btnUpdate:
                // A new dialog is built on each tap, so it shows whatever price the latest
                // onResume refresh stored.
                new DeviceGreenDialog(DeviceInfoAct.this).show();
                break;

            case R.id.img_right:
                // Asks for confirmation, because the unbind only takes effect after the device
                // updates. The server call is made only from the positive button.
                new AlertDialog.Builder(DeviceInfoAct.this)
                        .setTitle("提示")
                        .setMessage("解绑后需要设备更新才生效，确定解绑吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                bill.unbindDevice(getApplicationContext(), hardInfo.getId(), new ActionCallbackListener<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {

                                        // A successful unbind closes this screen, since the device
                                        // no longer belongs to the user.
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(int errorEvent, String message) {
                                        // On failure the server message is shown and the screen
                                        // stays open.
                                        StringUtils.toast(getApplicationContext(), message);
                                    }
                                });
                            }
                        })
                        .create()
                        .show();


                break;
        }
    }

    /**
     * 设备升级弹出框
     */
    class DeviceGreenDialog {

        Dialog dialog;
        Context context;

        public DeviceGreenDialog(Context context) {
            this.context = context;
            dialog = new Dialog(context);
            // Tapping outside the dialog closes it without starting a payment.
            dialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_green, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            LinearLayout linBg = (LinearLayout) window.findViewById(R.id.linBg);
            ViewGroup.LayoutParams layoutParams = linBg.getLayoutParams();
            // The dialog body is 80% of the screen width; for example, 1080 pixels gives 864.
            layoutParams.width = (int) (screenWidth * 0.8);
            linBg.setLayoutParams(layoutParams);
            TextView textView = (TextView) window.findViewById(R.id.tvMoney);
            // The price is shown as a yearly fee, taken from the current upgrade price.
            textView.setText("开通费用：" + hardInfo.getUpgradePrice() + "元/年");
            Button idUpdate = (Button) window.findViewById(R.id.idUpdate);
            Button disMiss = (Button) window.findViewById(R.id.disMiss);
            idUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, then the payment screen opens with the same device
                    // record.
                    dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("data", hardInfo);
                    startActivity(DeviceGreenPayAct.class, intent);
                }
            });
            disMiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        public void show() {
            // Showing only when the dialog is not already visible prevents calling show twice.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        public void dismiss() {
            // Dismissing only a visible dialog makes repeated dismiss calls harmless.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    private void startProgressDialog() {
        // Each call creates a new dialog that replaces the one stopProgressDialog will close.
        progressDialog = new ProgressDialog(this, "正在获取设备信息，请稍等。");
    }

    private void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
