/*
 * Call-management screen for one room: it reads a room record from the "data" extra, shows its
 * position, dial string and any saved phone, and saves an edited phone number for that room. Save
 * checks the input, shows a progress dialog, sends the number with the room id, and on success
 * returns RESULT_OK and closes; failures show the server message and keep the screen open.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

public class DeviceCallManageAct extends BaseActivity {
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.btnSave)
    Button btnSave;

    CommunityBill bill = new CommunityBill();

    ProgressDialog progressDialog;

    RoomBean.CommunityHouseQueryVO bo;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("呼叫管理", R.drawable.img_title_back, R.id.tv_title);
        if (getIntent().getExtras() != null) {
            // bo and the shown fields are filled only when extras exist; onViewClicked later reads
            // bo.getId(), so the screen expects to be opened with a room record.
            bo = (RoomBean.CommunityHouseQueryVO) getIntent().getExtras().get("data");
            initData();
        }
    }

    private void initData() {
        tvPosition.setText(bo.getPositionName());
        // The dial string wraps the room number, e.g. room 1203 shows 呼叫号码:*0*1203#.
        tvCall.setText("呼叫号码:*0*" + bo.getRoomNumber() + "#");
        // An empty saved phone leaves the field untouched rather than writing an empty value into
        // it.
        if (!StringUtils.isEmpty(bo.getCallPhone())) {
            etMobile.setText(bo.getCallPhone());
        }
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
        return R.layout.act_devices_call_manage;
    }

    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        String mobile = etMobile.getText().toString();
        // Only emptiness is checked here; any non-empty text is sent as typed.
        if (StringUtils.isEmpty(mobile)) {
            StringUtils.toast(getApplicationContext(), "请输入手机号码");
        } else {
            startProgressDialog();
            bill.setRoomCallPhone(getApplicationContext(), mobile, bo.getId(), new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    stopProgressDialog();
                    StringUtils.toast(getApplicationContext(), "保存成功");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    stopProgressDialog();
                    StringUtils.toast(getApplicationContext(), errorMessage);
                }
            });
        }
    }


    /**
     * 显示等待框
     */
    private void startProgressDialog() {
        progressDialog = new ProgressDialog(this, "正在保存");
    }

    /**
     * 停止等待框
     */
    private void stopProgressDialog() {
        // Guarded so a callback after the dialog is gone, or one with no dialog made, does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
