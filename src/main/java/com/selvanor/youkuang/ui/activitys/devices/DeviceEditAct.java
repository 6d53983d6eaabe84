/*
 * Edits one of the user's lock devices. The device passed as the "data" extra is reloaded from the
 * server, and the result fills the name, welcome and address fields and the local-management
 * state, which only the owner can toggle. Saving sends the fields and that state through
 * UserBill.editSingleLock and then closes the screen. The delete-icon path unbinds the device
 * through AgentWaitActBills and returns result 9002. The state field is shared by the loaded
 * detail, the toggle row and the save request.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

public class DeviceEditAct extends BaseActivity {


    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etWelcome)
    EditText etWelcome;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.imgLocal)
    ImageView imgLocal;
    @BindView(R.id.linLocal)
    LinearLayout linLocal;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.btnEdit)
    Button btnEdit;
    CustomAlertDialog dialog;
    ProgressDialog progressDialog;
    UserBill userBill = new UserBill();
    AgentWaitActBills bills = new AgentWaitActBills();
    /**
     * Holds the device passed in by the caller. It is null when the extra is absent; then nothing
     * is loaded and a save goes out with an empty id.
     */
    HardAuthKey.HardInfoFamilyQueryVo bo;
    /**
     * Local-management flag: -1 means not set, 1 means enabled, and any other value is shown as
     * disabled (the toggle writes 0). It stays 0 until the detail query succeeds.
     */
    int state;

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_edit;
    }

    @Override
    protected void buildConvertView() {
        // Binding must come before img_right is touched below, because the bound fields are null
        // until then.
        ButterKnife.bind(this);
        this.setTitle("编辑设备信息", R.drawable.img_title_back, R.id.tv_title);
        img_right.setImageResource(R.drawable.img_device_delete_pwd);
        img_right.setVisibility(View.GONE);
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }
        // Only the device owner sees the local-management row, so only the owner can change state.
        if (bo != null && bo.isOwner()) {
            linLocal.setVisibility(View.VISIBLE);
        } else {
            linLocal.setVisibility(View.GONE);
        }
        if (bo != null) {
            // The progress dialog is closed on both the success and the failure path of this
            // query.
            startProgressDialog("正在查询，请稍等。");
            bills.queryMyFamilyDeviceDetail(getApplicationContext(), bo.getId(), new ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo>() {
                @Override
                public void onSuccess(HardAuthKey.HardInfoFamilyQueryVo data) {
                    etName.setText(data.getName());
                    etWelcome.setText(data.getWelcome());
                    etAddress.setText(data.getAddress());
                    state = data.getLocalmg();
                    // Example: localmg -1 shows "not set" with the icon unselected, and 1 shows
                    // "enabled" with the icon selected. 0 or any other value shows "disabled".
                    if (state == -1) {
                        tvState.setText("未设置");
                        imgLocal.setSelected(false);
                    } else if (state == 1) {
                        tvState.setText("已启用");
                        imgLocal.setSelected(true);
                    } else {
                        tvState.setText("已禁用");
                        imgLocal.setSelected(false);
                    }
                    stopMyProgressDialog();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    stopMyProgressDialog();
                    StringUtils.toast(getApplicationContext(), message);
                }
            });
        }
    }

    @Override
    protected void buildListeners() {

    }

    @OnClick({R.id.img_right, R.id.linLocal, R.id.btnEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                dialog = new CustomAlertDialog(this);
                dialog.setMessage("解除绑定后，需要同步智能锁，才能生效，否则以前的密码还可以使用。");
                dialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, 0);
                dialog.setNegativeButton(R.id.submit_butt, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unbinds by the device id. On success it returns result code 9002 with an
                        // empty intent, so the caller can tell an unbind apart from a plain back
                        // press.
                        bills.unbindDevice(getApplicationContext(), bo.getId(), new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                setResult(9002, intent);
                                finish();
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                dialog.dismiss();
                                StringUtils.toast(getApplicationContext(), message);
                            }
                        });
                    }
                }, 0);
                break;
            case R.id.linLocal:
                // State cycles as -1 or 0 to 1 (enabled), and 1 to 0 (disabled). Only the local
                // value and the UI change here; the server gets the value when the user saves.
                if (state == -1) {
                    state = 1;
                    tvState.setText("已启用");
                    imgLocal.setSelected(true);
                } else if (state == 0) {
                    state = 1;
                    tvState.setText("已启用");
                    imgLocal.setSelected(true);
                } else {
                    state = 0;
                    tvState.setText("已禁用");
                    imgLocal.setSelected(false);
                }
                break;
            case R.id.btnEdit:
                String name = etName.getText().toString();
                String welcome = etWelcome.getText().toString();
                String villageAddress = etAddress.getText().toString();
                // Name is the only required field; the welcome text and the address may be empty.
                if (StringUtils.isEmpty(name)) {
                    StringUtils.toast(getApplicationContext(), "请输入设备名称");
                } else {
                    startProgressDialog("正在修改，请稍等。");
                    // Falls back to an empty id when no device was passed in.
                    String id = "";
                    if (null != bo) {
                        id = bo.getId();
                    }
                    userBill.editSingleLock(getApplicationContext(), id, name, welcome, villageAddress, state, new ActionCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            stopMyProgressDialog();
                            // On success the screen closes without setting a result.
                            finish();
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            StringUtils.toast(getApplicationContext(), message);
                            stopMyProgressDialog();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 开启等待对话框
     */
    private void startProgressDialog(String msg) {
        // Creates a new dialog on each call and keeps only the latest one in progressDialog, which
        // is the one stopMyProgressDialog dismisses.
        progressDialog = new ProgressDialog(this, msg);
    }

    /**
     * 关闭等待对话框
     */
    private void stopMyProgressDialog() {
        // The isShowing check skips dismiss when the dialog was never created or is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
