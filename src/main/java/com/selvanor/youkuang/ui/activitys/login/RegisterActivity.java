/*
 * Drives a two-step phone sign-up screen. The first step takes an 11-character phone number and an
 * SMS code, and the second takes a password typed twice; both steps share one button, and its
 * handler branches on the step field. Requesting a code chains two UserBill calls: it first
 * fetches a secret key, then sends a signed SMS request, and only full success starts the
 * 60-second resend countdown. The final register call sends the phone, password, code and any
 * cached location, and on success returns the credentials to the caller as the activity result.
 */
package com.selvanor.youkuang.ui.activitys.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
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
import com.selvanor.youkuang.model.bo.SecretKeyInfo;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.Md5Utils;
import com.misavan.sdk.utils.StringUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.linUserName)
    LinearLayout linUserName;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etPassword1)
    EditText etPassword1;
    @BindView(R.id.etPassword2)
    EditText etPassword2;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    UserBill userBill;

    //用来获取定位信息
    AMapLocationCache aMapLocationCache;
    /**
     * Filled once in buildData. When no cached location exists, lat and lng stay 0.0 and cityName
     * and areaName stay null, and those values are still passed to register.
     */
    LocationInfo locationInfo;
    double lat;
    double lng;
    String cityName;
    String areaName;
    String code;//验证码
    String phone;//用户名称（手机号）
    /**
     * Only moves from 1 to 2 and never back. Because etCode is hidden rather than cleared, the
     * step-2 branch still reads the code typed in step 1.
     */
    int step = 1;//逻辑步骤，1：输入手机号码与验证码 2：输入密码
    SecretKeyInfo secretKeyInfo;
    ProgressDialog progressDialog;

    /**
     * Counts 60 seconds in 1-second ticks. It is started only after the SMS request succeeds, and
     * onDestroy cancels it so its callbacks stop touching btnCode once the activity is gone.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(
            60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button locked for the whole countdown; the check avoids calling setEnabled
            // again on every tick.
            if (btnCode.isEnabled()) {
                btnCode.setEnabled(false);
            }
            // Integer division truncates, so a tick with 59400 ms left shows "59 秒".
            btnCode.setText("" + millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and relabels it so the user can ask for another code.
            btnCode.setEnabled(true);
            btnCode.setText(getString(R.string.ResendCode));
        }
    };

    @Override
    protected int loadLayResId() {
        return R.layout.register_lay;
    }

    @Override
    protected void buildConvertView() {
        // ButterKnife.bind runs the generated RegisterActivity_ViewBinding, so every @BindView
        // field is null until this call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void buildListeners() {
    }

    @Override
    protected void buildData() {
        userBill = new UserBill();
        aMapLocationCache = new AMapLocationCache();
        locationInfo = aMapLocationCache.getLocationInfo(getApplicationContext());
        if (locationInfo != null) {
            lat = locationInfo.getLatitude();
            lng = locationInfo.getLongitude();
            cityName = locationInfo.getCity();
            areaName = locationInfo.getDistrict();
        }
        // Starts with the phone and code inputs visible and the password fields hidden.
        initStep1();
    }

    @OnClick({R.id.tvLogin, R.id.btnCode, R.id.btnRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                finish();
                break;
            case R.id.btnCode:
                // Kept in the phone field because getCode's callbacks read it later, after this
                // method has returned.
                phone = etUserName.getText().toString().trim();
                // Only the length is checked: a 10-character entry is rejected, while any 11
                // characters pass.
                if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseInputTrueMobile));
                } else {
                    getCode();
                }
                break;
            case R.id.btnRegister:
                // The code is required in both steps. In step 1 it is only checked for being
                // non-empty, not verified, before the password fields appear.
                code = etCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseInputCode));
                } else {
                    if (step == 1) {
                        initStep2();
                        step = 2;
                    } else {
                        String password1 = etPassword1.getText().toString();
                        String password2 = etPassword2.getText().toString();
                        // An empty field and a mismatched pair both get the same message.
                        if (StringUtils.isEmpty(password1) || StringUtils.isEmpty(password2) || !password1.equals(password2)) {
                            StringUtils.toast(getApplicationContext(), getString(R.string.DifferentPassword));
                        } else {
                            // Re-read from the hidden field, so register uses the number as last
                            // typed, which may differ from the one the code was sent to.
                            phone = etUserName.getText().toString().trim();
                            startProgressDialog(getString(R.string.RegisteringWait));
                            userBill.register(getApplicationContext(), phone, password1, code,
                                    lng, lat, cityName, areaName, new ActionCallbackListener<Void>() {
                                        @Override
                                        public void onSuccess(Void data) {
                                            stopProgressDialog();
                                            Intent intent = new Intent();
                                            intent.putExtra("userName", phone);
                                            intent.putExtra("password", password1);
                                            // Result code 1003 with userName and password extras
                                            // hands the new credentials back to the caller.
                                            setResult(1003, intent);
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(int errorEvent, String message) {
                                            stopProgressDialog();
                                            StringUtils.toast(getApplicationContext(), message);
                                        }
                                    });
                        }
                    }
                }
                break;
        }
    }

    private void initStep1() {
        linUserName.setVisibility(View.VISIBLE);
        etCode.setVisibility(View.VISIBLE);
        etPassword1.setVisibility(View.GONE);
        etPassword2.setVisibility(View.GONE);
        btnRegister.setText(getString(R.string.NextStep));
    }

    /**
     * Empties both password fields and relabels the shared button as the final action.
     */
    private void initStep2() {
        linUserName.setVisibility(View.GONE);
        etCode.setVisibility(View.GONE);
        etPassword1.setVisibility(View.VISIBLE);
        etPassword2.setVisibility(View.VISIBLE);
        etPassword1.setText("");
        etPassword2.setText("");
        btnRegister.setText(getString(R.string.Complete));
    }

    //获取验证码
    private void getCode() {
        startProgressDialog(getString(R.string.SendingCode));
        userBill.getSecretKey(getApplicationContext(), new ActionCallbackListener<SecretKeyInfo>() {

            @Override
            public void onSuccess(SecretKeyInfo data) {
                long time = System.currentTimeMillis();
                secretKeyInfo = data;
                // The same timestamp goes into the sign and into the SMS request.
                String sign = getSmsSign(phone, secretKeyInfo.getSecretKey(), time);
                userBill.getCodeMessage(getApplicationContext(), phone, 1, time, sign, 0, new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        stopProgressDialog();
                        StringUtils.toast(getApplicationContext(), getString(R.string.SentCode));
                        // Because the countdown starts only here, a failure at either call leaves
                        // btnCode enabled for an immediate retry.
                        countDownTimer.start();
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        stopProgressDialog();
                        StringUtils.toast(getApplicationContext(), message);
                    }
                });
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Hashes, with MD5, the phone, two slices of the key, the literal "ZS" and the timestamp, in
     * that order. A non-null key needs at least 24 characters for both substrings.
     */
    private String getSmsSign(String phone, String key, long time) {
        String s1 = "";
        String s2 = "";
        if (key != null) {
            s1 = key.substring(14, 24);
            s2 = key.substring(7, 23);
        }
        return Md5Utils.toMD5(phone + s1 + "ZS" + s2 + time);
    }

    /**
     * Replaces the field with a new dialog for this message; stopProgressDialog acts only on this
     * latest one.
     */
    private void startProgressDialog(String msg) {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, msg);
    }

    private void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending tick or finish updates the button after
        // teardown.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
