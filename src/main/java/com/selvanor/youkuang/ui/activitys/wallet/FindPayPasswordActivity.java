/*
 * Walks the user through resetting the payment password in three screens set up by step1, step2
 * and step3: request an SMS code to the cached mobile number, type the code, then enter the new
 * password twice on a PayPasswordKey pad. The shared step counter, together with handler message
 * 0, decides whether a finished pad entry is stored as the first or the second password. sendSms
 * fetches a secret key, signs the request and only then asks for the code, and a successful send
 * starts a countdown that the main-thread handler reposts every second. setPass submits the
 * number, the second password and the typed code through UserBill.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.SecretKeyInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.Md5Utils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

/**
 * 找回支付密码
 */
public class FindPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private PayPasswordKey payPasswordKey;
    private Button btn_code;
    private Button btn_next;
    private Button btn_set;
    private CacheManager cacheManager;
    private TextView tv_phone;
    private LinearLayout lin_code;
    private TextView tv_desc;
    private LinearLayout lin_set;
    private RelativeLayout lay_keybord;
    /**
     * True while no countdown runs; btn_code ignores taps while it is false, so a new code cannot
     * be requested mid-countdown.
     */
    private boolean isTimeOut;
    private TimeThread timeThread;
    private EditText et_code;
    private ProgressDialog progressDialog;
    private Dialog dialog;
    private UserBill userBill = new UserBill();
    private String phone;
    /**
     * Starts at 1 and moves to 2 only in the handler, after the first password arrives. The pad
     * callback reads it to choose which password field to fill.
     */
    private int step = 1; // 当前处理步骤
    private String firstPassword;
    private String secoundPassword;
    private String smsCode;
    private TextView tv_title;
    /**
     * Once set, a successful send no longer starts the SMS countdown.
     */
    private boolean isVoice = false;

    @Override
    protected int loadLayResId() {
        return R.layout.find_pay_password_lay;
    }

    @Override
    protected void buildConvertView() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        lin_code = (LinearLayout) findViewById(R.id.lin_code);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        btn_set = (Button) findViewById(R.id.btn_set);
        lin_set = (LinearLayout) findViewById(R.id.lin_set);
        lay_keybord = (RelativeLayout) findViewById(R.id.lay_keybord);
        btn_code = (Button) findViewById(R.id.btn_code);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("找回支付密码");
    }

    @Override
    protected void buildListeners() {
        btn_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_set.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        // Lets the first tap on btn_code request a code.
        isTimeOut = true;
        cacheManager = new CacheManager(getApplicationContext());
        // The masked form is only for display. The raw number is what the 11-character check,
        // sendSms and setPass use.
        phone = cacheManager.getUserInfo(getApplicationContext()).getMobile();
        tv_phone.setText("当前绑定的手机号：" + getPhone(phone));
        step1();
    }

    private void step1() {
        tv_phone.setVisibility(View.VISIBLE);
        lin_code.setVisibility(View.VISIBLE);
        btn_next.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.GONE);
        lin_set.setVisibility(View.GONE);
        btn_set.setVisibility(View.GONE);
        lay_keybord.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard left over from typing the code, switches to the password pad and attaches
     * a fresh PayPasswordKey to the window's decor view. Its callback fills firstPassword while
     * step is 1 and secoundPassword once step is 2.
     */
    private void step2() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        tv_phone.setVisibility(View.GONE);
        lin_code.setVisibility(View.GONE);
        btn_next.setVisibility(View.GONE);
        tv_desc.setVisibility(View.VISIBLE);
        lin_set.setVisibility(View.VISIBLE);
        btn_set.setVisibility(View.GONE);
        lay_keybord.setVisibility(View.VISIBLE);
        payPasswordKey = new PayPasswordKey(getWindow().getDecorView(), new PayPasswordKey.PasswordListener() {

            @Override
            public void removePassword() {

            }

            @Override
            public void callback(String password) {
                if (step == 1) {
                    firstPassword = password;
                    // Defers the switch to step3 to a later turn of the main loop, so clearing the
                    // pad happens after this callback has returned.
                    handler.sendEmptyMessage(0);
                } else if (step == 2) {
                    secoundPassword = password;
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity;
     * it also carries the countdown runnable. The step check lets message 0 advance only once:
     * step3 resets the pad and step goes from 1 to 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (step == 1) {
                        step3();
                        step++;
                    }
                    break;
            }
        }
    };

    /**
     * Keeps the pad visible but clears it for the repeat entry and shows btn_set, so confirming is
     * possible only after a first password exists.
     */
    private void step3() {
        tv_desc.setText("请再次输入您的支付密码");
        btn_set.setVisibility(View.VISIBLE);
        payPasswordKey.delAllPassword();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Only checks that the raw text is non-empty. The trimmed code is stored for
                // setPass, and no request is made here.
                if (!StringUtils.isEmpty(et_code.getText().toString())) {
                    smsCode = et_code.getText().toString().trim();
                    step2();
                } else {
                    StringUtils.toast(getApplicationContext(), "请输入验证码");
                }
                break;
            case R.id.btn_code:
                // Taps during a countdown are silently dropped. The 11-character check guards
                // against a missing or malformed cached number, since the user cannot edit it on
                // this screen.
                if (isTimeOut) {
                    if (!StringUtils.isEmpty(phone)
                            && phone.length() == 11) {
                        // Progress is shown after the request starts; the callbacks dismiss it on
                        // success, on failure or on an empty key.
                        sendSms(0);
                        showProgress();
                    } else {
                        ToastUtils.show(getApplicationContext(), "请输入11位的手机号码");
                    }
                }
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.btn_set:
                // firstPassword is set before btn_set becomes visible. If no second entry was
                // made, secoundPassword is null and this counts as a mismatch. On a mismatch only
                // the pad is cleared and step stays 2, so the next entry replaces the second
                // password.
                if (firstPassword.equals(secoundPassword)) {
                    setPass();
                    showProgress();
                } else {
                    StringUtils.toast(getApplicationContext(), "两次输入的密码不一致！");
                    payPasswordKey.delAllPassword();
                }
                break;
            case R.id.tv_voice: // 语音验证
                sendSms(1);
                voiceCountDownTimer.start();
                isVoice = true;
                break;
            default:
                break;
        }
    }

    private CountDownTimer voiceCountDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
        }
    };

    private void setPass() {
        // Sends the confirmed password with the code captured at btn_next. The activity finishes
        // only on success; after a failure the pad stays for another try.
        userBill.findPayPass(getApplicationContext(), phone, secoundPassword,
                smsCode, new ActionCallbackListener<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        dismissProgress();
                        StringUtils.toast(getApplicationContext(), "支付密码设置成功！");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        ToastUtils.show(getApplicationContext(), message);
                        dismissProgress();
                    }
                });
    }

    /**
     * The first call only builds the dialog through ProgressDialog and caches its Dialog; later
     * calls show the cached one again.
     */
    private void showProgress() {
        if (dialog == null) {
            progressDialog = new ProgressDialog(this, "正在提交，请稍后......");
            dialog = progressDialog.getDialog();
        } else {
            dialog.show();
        }
    }

    /**
     * Checks the wrapper, not the cached Dialog, and does nothing if showProgress never ran.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only posted to handler as a Runnable and never started, so it runs on the handler's thread.
     * Starting from 60, the first run shows 59 and each later run one less. The run that finds 1
     * restores the button, about 59 seconds after the start.
     */
    class TimeThread extends Thread {
        private int time = 60;

        @Override
        public void run() {
            // Reposts itself before the check. On the final run sendCodePeriodStopTime removes
            // this pending post, which ends the loop.
            handler.postDelayed(this, 1000);
            if (time == 1) {
                sendCodePeriodStopTime();
            } else {
                --time;
                btn_code.setText(time + " 秒");
            }
        }
    }

    /**
     * Masks the middle four digits, for example 12345678901 becomes 123****8901. Null or any
     * length other than 11 gives an empty string.
     */
    private String getPhone(String phone) {
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return "";
    }

    /**
     * Two chained requests: the secret key comes first because the code request must carry a
     * signature built from it and the current time. sendType is passed through unchanged, 0 from
     * btn_code and 1 from the voice case.
     */
    private void sendSms(final int sendType) {
        userBill.getSecretKey(this, new ActionCallbackListener<SecretKeyInfo>() {

            @Override
            public void onSuccess(SecretKeyInfo data) {
                if (!StringUtils.isEmpty(data.getSecretKey())) {
                    // Captures one timestamp so the signature and the request carry the same
                    // value.
                    final long ts = System.currentTimeMillis();
                    final String sign = getSmsSign(phone, data.getSecretKey(), ts);
                    userBill.getCodeMessage(getApplicationContext(), phone,
                            3, ts, sign,
                            sendType, new ActionCallbackListener<Void>() {

                                @Override
                                public void onSuccess(Void data) {
                                    dismissProgress();
                                    if (!isVoice) { // 发送短信
                                        sendCodePeriodStartTime();
                                    }
                                    StringUtils.toast(getApplicationContext(), "成功发送验证码");
                                }

                                @Override
                                public void onFailure(int errorEvent, String message) {
                                    ToastUtils.show(getApplicationContext(), message);
                                    dismissProgress();
                                }
                            });
                } else {
                    // An empty key ends the flow without any message to the user.
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                ToastUtils.show(getApplicationContext(), message);
                dismissProgress();
            }
        });
    }

    private void sendCodePeriodStartTime() {
        // Clears any countdown still pending before starting a new one, so two runnables never
        // tick the same button.
        handler.removeCallbacks(timeThread);
        isTimeOut = false;
        btn_code.setEnabled(false);
        // Dims the disabled button by lowering its background alpha; sendCodePeriodStopTime raises
        // it again.
        btn_code.getBackground().setAlpha(125);
        timeThread = new TimeThread();
        handler.post(timeThread);
    }

    private void sendCodePeriodStopTime() {
        isTimeOut = true;
        btn_code.setEnabled(true);
        btn_code.getBackground().setAlpha(225);
        handler.removeCallbacks(timeThread);
        btn_code.setText("重新获取");
    }

    /**
     * 获取短信验证码加密串
     *
     * @param phone 手机号
     * @param key   秘钥
     * @param ts    时间
     * @return 签名的 MD5
     */
    private String getSmsSign(String phone, String key, long ts) {
        // Joins the phone, key characters 14 to 23, a fixed two-letter literal, key characters 7
        // to 22 and ts, then hashes the result with Md5Utils. A non-null key must be at least 24
        // characters long or substring throws StringIndexOutOfBoundsException. A null key puts
        // nothing on either side of the literal.
        String _a = "";
        String _b = "";
        if (key != null) {
            _a = key.substring(14, 24);
            _b = key.substring(7, 23);
        }
        String codeSign = phone + _a + "ZS" + _b + ts;
        return Md5Utils.toMD5(codeSign);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除该 Handler 的所有消息和 Runnable
        handler.removeCallbacksAndMessages(null);
        // With the handler emptied just above, no countdown tick or message 0 reaches the views
        // after destruction; the voice timer is stopped as well.
        voiceCountDownTimer.cancel();
    }
}
