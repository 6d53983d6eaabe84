/*
 * Binds a lock to the account with an authorization code the user types. The extras hardSign and
 * name, plus the code, go to UserBill.addSingleLock. On success the activity sets result 9002,
 * opens DeviceWifiExplainAct with the returned record under "data" and finishes; on failure it
 * shows the returned message. A tips dialog explains the code and is sized from the screen width
 * measured in buildConvertView.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

public class DeviceSyncNumAct extends BaseActivity {
    @BindView(R.id.etSyncNum)
    EditText etSyncNum;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.tvExplain)
    TextView tvExplain;

    UserBill bill = new UserBill();
    ProgressDialog progressDialog;
    /**
     * Both default to "" when the extras lack the keys, but stay null if the intent has no extras
     * at all.
     */
    String hardSign, name;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);

        setTitle("密码授权", R.drawable.img_title_back, R.id.tv_title);
        // Measures the display width in pixels once; SyncNumTipsDialog reads screenWidth later.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            hardSign = getIntent().getExtras().getString("hardSign", "");
            name = getIntent().getExtras().getString("name", "");
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_sync_num;
    }


    @OnClick({R.id.btnCommit, R.id.tvExplain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                String syncNum = etSyncNum.getText().toString();
                // Empty input stops here with a toast, and no request is sent.
                if (StringUtils.isEmpty(syncNum)) {
                    StringUtils.toast(getApplicationContext(), "请输入授权码");
                    return;
                }

                // A new dialog object is made for each submit; stopProgressDialog closes whichever
                // one was made last.
                showProgressDialog();
                bill.addSingleLock(getApplicationContext(), hardSign, name, syncNum, new ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo>() {
                    @Override
                    public void onSuccess(HardAuthKey.HardInfoFamilyQueryVo data) {
                        stopProgressDialog();
                        // Set before finish so a caller that started this screen for a result
                        // receives code 9002.
                        setResult(9002);
                        Intent bundle = new Intent();
                        bundle.putExtra("data", data);
                        startActivity(DeviceWifiExplainAct.class, bundle);
                        // Finishing removes the code-entry screen, so going back from the
                        // explanation screen skips it.
                        finish();
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        stopProgressDialog();
                        StringUtils.toast(getApplicationContext(), message);
                    }
                });
                break;
            case R.id.tvExplain:
                new SyncNumTipsDialog(this).show();
                break;
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, "正在绑定，请稍后。");
    }

    /**
     * 关闭进度条
     */
    protected void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Set in buildConvertView; until then it is zero, which would give the tips dialog a width of
     * zero.
     */
    int screenWidth;

    /**
     * An inner rather than static class, so it can read screenWidth from the enclosing activity.
     */
    class SyncNumTipsDialog {
        Dialog dialog;
        Context context;

        public SyncNumTipsDialog(Context context) {
            this.context = context;
            dialog = new Dialog(context);
            // A tap outside the dialog closes it, in addition to the dismiss button.
            dialog.setCanceledOnTouchOutside(true);

            LayoutInflater mInflater = LayoutInflater.from(context);
            View startCommit = mInflater.inflate(R.layout.act_sync_num_tips_dialog, null);
            dialog.setContentView(startCommit);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            LinearLayout linBg = (LinearLayout) window.findViewById(R.id.linBg);

            ViewGroup.LayoutParams params = linBg.getLayoutParams();
            // 80% of the screen width; for example, 1080 px gives 864 px.
            params.width = (int) (screenWidth * 0.8);
            linBg.setLayoutParams(params);

            Button disMiss = (Button) window.findViewById(R.id.disMiss);
            disMiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        public void show() {
            // The isShowing checks here and in dismiss make repeated show or dismiss calls do
            // nothing.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
