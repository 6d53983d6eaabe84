/*
 * Resets a password in two steps. Step one checks an 11-character phone number, fetches a secret
 * key, signs an SMS code request with it and, on success, switches to step two and starts a
 * 60-second resend countdown. Step two checks the code and two matching new passwords, submits the
 * reset and closes the screen on success. The phone number is captured once in mobile and reused
 * by resend and submit. progressDialog tracks at most one dialog, and onDestroy cancels the
 * countdown.
 */
package com.selvanor.youkuang.ui.activitys.login;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.SecretKeyInfo;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.Md5Utils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Step panels; initStep1 and initStep2 keep exactly one of them visible.
     */
    private LinearLayout lin_step1,lin_step2;
    private EditText et_phone;
    private Button btn_getCode;

    private EditText et_code,et_password,et_password2;
    private Button btn_resend;//重新发送

    private Button btn_back;
    private Button btn_commit;

    private UserBill userBill;

    private ProgressDialog progressDialog;


    private ImageView img_showPassword;
    /**
     * True while the first password field shows plain text; flipped by each img_showPassword
     * click.
     */
    private boolean isShowPassword = false;

    /**
     * Set only by the get-code click after validation; resend and submit reuse it even if the
     * phone field is edited later.
     */
    private String mobile;

    @Override
    protected void buildConvertView() {
        setTitle(getString(R.string.FindPassword), R.drawable.img_title_back, R.id.tv_title);
        lin_step1 = (LinearLayout) findViewById(R.id.lin_step1);
        lin_step2 = (LinearLayout) findViewById(R.id.lin_step2);
        et_phone = (EditText) findViewById(R.id.et_phone);

        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        btn_getCode = (Button) findViewById(R.id.btn_getCode);
        btn_resend = (Button) findViewById(R.id.btn_resend);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        img_showPassword = (ImageView) findViewById(R.id.img_showPassword);

    }

    @Override
    protected void buildListeners() {
        btn_getCode.setOnClickListener(this);
        btn_resend.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        img_showPassword.setOnClickListener(this);
    }

    @Override
    protected void buildData() {

        userBill = new UserBill();

        // The screen always opens on step one.
        initStep1();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_getCode:
                mobile = et_phone.getText().toString().trim();//手机号
                // The length must be exactly 11; the characters themselves are not checked.
                if(StringUtils.isEmpty(mobile)||mobile.length() != 11){
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseInputTrueMobile));
                    return;
                }
                getCode(false);

                break;


            case R.id.btn_back:
                // Returns to step one without cancelling the countdown, so the resend button can
                // stay disabled.
                initStep1();
                break;

            case R.id.btn_commit://提交

                String password = et_password.getText().toString().trim();
                String password2 = et_password2.getText().toString().trim();
                String phoneCode = et_code.getText().toString().trim();
                // Checks run in order: new password, confirmation, code, then the match; the first
                // failure toasts and stops.
                if(StringUtils.isEmpty(password)){
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseInputNewPassword));
                    return;
                }
                if(StringUtils.isEmpty(password2)){
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseConfirmNewPassword));
                    return;
                }
                if(StringUtils.isEmpty(phoneCode)) {
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseInputCode));
                    return;
                }

                if(!password.equals(password2)){
                    StringUtils.toast(getApplicationContext(), getString(R.string.DifferentPassword));
                    return;
                }

                showProgressDialog(getString(R.string.WaitAMoment));
                // Sends the number captured in step one, not the current contents of et_phone.
                userBill.findPassword(getApplicationContext(), mobile, password, phoneCode, new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        dismissProgressDialog();
                        StringUtils.toast(getApplicationContext(), getString(R.string.NewPasswordSettingSuccess));
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        dismissProgressDialog();
                        StringUtils.toast(getApplicationContext(),message);
                    }
                });


                break;

            case R.id.btn_resend:
                getCode(true);
                break;


            case R.id.img_showPassword:
                if(isShowPassword){
                    // Only the first password field switches; the confirmation field stays masked.
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword = false;
                }else{
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassword = true;
                }

                // Puts the cursor after the last character so typing continues at the end once the
                // transformation changes.
                et_password.setSelection(et_password.getText().toString().length());
                break;
        }
    }

    private void initStep1(){
        lin_step1.setVisibility(View.VISIBLE);
        lin_step2.setVisibility(View.GONE);
    }

    /**
     * Clears the code and both passwords each time step two is entered from a first request; a
     * resend does not come through here.
     */
    private void initStep2(){
        lin_step1.setVisibility(View.GONE);
        lin_step2.setVisibility(View.VISIBLE);

        et_code.setText("");
        et_password.setText("");
        et_password2.setText("");
    }

    /**
     * Chains two requests, first the secret key and then the SMS; with isReSend true the user
     * stays on step two and the typed fields are kept.
     */
    private void getCode(final boolean isReSend){
        showProgressDialog(getString(R.string.WaitAMoment));
        userBill.getSecretKey(getApplicationContext(), new ActionCallbackListener<SecretKeyInfo>() {
            @Override
            public void onSuccess(SecretKeyInfo data) {
                // The timestamp sent with the request is the same value that was signed.
                long time = System.currentTimeMillis();
                String sign = getSmsSign(mobile,data.getSecretKey(),time);
                userBill.getCodeMessage(getApplicationContext(), mobile, 2, time, sign, 0, new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        dismissProgressDialog();
                        if(!isReSend){
                            initStep2();
                        }
                        // Restarts the 60-second countdown on every successful send, including
                        // resends.
                        countDownTimer.start();

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        dismissProgressDialog();
                        StringUtils.toast(getApplicationContext(),message);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                dismissProgressDialog();
                StringUtils.toast(getApplicationContext(),message);
            }
        });
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms and only drives the resend button's state and
     * text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick disables resend; onFinish enables it again.
            if(btn_resend.isEnabled()){
                btn_resend.setEnabled(false);
            }
            // Integer division drops the remainder, so 45999 ms left shows "45 秒".
            String show = millisUntilFinished/1000+" 秒";
            btn_resend.setText(show);
        }


        @Override
        public void onFinish() {
            btn_resend.setEnabled(true);
            btn_resend.setText(R.string.ResendCode);

        }
    };

    /**
     * @param currentTimeMillis 当前的系统时间
     */
    private String getSmsSign(String mobile,String key,long currentTimeMillis){
        // Takes key characters 14 to 23 (10 chars) and 7 to 22 (16 chars), so the key needs at
        // least 24 characters; a null key leaves both parts empty. The MD5 is taken over mobile,
        // first part, "ZS", second part and the millis, in that order.
        String subNumFirst = "";
        String subNumSecond = "";
        if(key !=null){
            subNumFirst = key.substring(17-3, 24);
            subNumSecond = key.substring(10-3, 23);
        }
        return Md5Utils.toMD5(mobile+subNumFirst+"ZS"+subNumSecond+currentTimeMillis);
    }

    private void showProgressDialog(String msg){
        // Dismisses any earlier dialog first, so only one is referenced at a time.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this,msg);
    }

    private void dismissProgressDialog(){
        // Dismisses and drops the reference only while the dialog is showing.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Cancelling stops ticks from updating the button after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.find_password_lay;
    }
}
