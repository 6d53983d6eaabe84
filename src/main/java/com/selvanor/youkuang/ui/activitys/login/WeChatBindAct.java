/*
 * Binds a WeChat login to a phone number: the profile passed in the launching intent is combined
 * with a phone number, an SMS code and any cached city and coordinates, and sent as one
 * registration request. Requesting a code is a chain of two calls: a secret key is fetched, used
 * to sign the phone number and current time, and the signed request asks the server to send the
 * SMS, after which a 60-second timer locks the button. A successful registration caches the
 * returned user, then requests a token with its id and password field, stores it and opens the
 * home screen. On each start a new location fix is written to the cache, and buildData reads the
 * cached values into the fields used for registration.
 */
package com.selvanor.youkuang.ui.activitys.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.SecretKeyInfo;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WeChatUserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.Md5Utils;
import com.selvanor.youkuang.utils.PhoneFormatCheckUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.data.SPUtils;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.map.LocationTool;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class WeChatBindAct extends BaseActivity {
    private final String TAG = "WeChatBindAct:";
    private Context mContext;
    private ProgressDialog progressDialog;
    private CacheManager cacheManager;
    private UserBill userBill;
    /**
     * Filled from the cached location in buildData; they stay 0.0 and null when nothing is cached.
     */
    private double lat;
    private double lng;
    private String cityName;
    private String areaName;
    private IProgressLoader progressLoader;
    /**
     * Non-null only while the 60-second resend lock runs; the phone watcher reads it to keep
     * getCode disabled during the countdown, and onFinish sets it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Taken from the intent extra "data"; when it is absent this stays null and wechatRegister
     * stops with an error toast instead of posting.
     */
    private WeChatUserInfo weChatUserInfo;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.checkbox_agree)
    CheckBox checkbox_agree;



    @Override
    protected int loadLayResId() {
        return R.layout.login_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("绑定手机", R.drawable.img_login_out, R.id.tv_title);
        // Must run before btnLogin is touched, because the @BindView fields are null until binding
        // assigns them.
        ButterKnife.bind(this);
        btnLogin.setText("绑定");

        SharedPreferences sharedPreferences = SPUtils.getSharedPreferences("youKuang.sharedPreferences");
        // The agreement box starts checked only if the "isShowUserAc" flag in this preferences
        // file is true; a missing key counts as unchecked.
        boolean isCheckbox = sharedPreferences.getBoolean("isShowUserAc", false);
        checkbox_agree.setChecked(isCheckbox);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new fix is requested on every start; its result only goes to the cache and does not
        // update lat, lng or cityName.
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was requested or the countdown already ended; cancelling
        // stops ticks that would otherwise touch getCode after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setResult(999);
    }

    /**
     * 实例化LocationTool后，调用startLocation即可开始定位，定位结果会在回调中返回。
     * LocationProxy为自定义的定位回调接口。
     */
    private void startLocation() {
        LocationTool locationTool = new LocationTool(this, new LocationTool.LocationProxy() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Copies city, coordinates and district into a LocationInfo and saves it, so the
                // next buildData call can read it.
                LocationInfo info = new LocationInfo();
                info.setCity(aMapLocation.getCity());
                info.setLatitude(aMapLocation.getLatitude());
                info.setLongitude(aMapLocation.getLongitude());
                info.setDistrict(aMapLocation.getDistrict());
                new AMapLocationCache().saveLocatInfo(WeChatBindAct.this, info);
            }

            // Failures and reverse-geocode results are ignored, leaving whatever location was
            // cached before.
            @Override
            public void onLocationError() {

            }

            @Override
            public void onRegeocodeSearched(String address) {

            }
        });

        locationTool.startLocation();
    }

    @Override
    protected void buildListeners() {
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // getCode is enabled only for a number isChinaPhoneLegal accepts while no
                // countdown runs, so editing the number mid-countdown keeps it disabled.
                boolean isPhone = PhoneFormatCheckUtils.isChinaPhoneLegal(charSequence.toString());
                if (isPhone && countDownTimer == null) {
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
                // Both watchers re-evaluate the bind button, since it depends on the phone field
                // and the code field together.
                setLoginBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable etUserName) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setLoginBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void buildData() {
        userBill = new UserBill();
        cacheManager = new CacheManager();
        mContext = WeChatBindAct.this;

        // If there are no extras or no "data" entry, weChatUserInfo stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object object = bundle.getSerializable("data");
            if (object != null) {
                weChatUserInfo = (WeChatUserInfo) object;
                Logger.i(TAG + " queryWeChatUserInfo: " + weChatUserInfo.toString());
            }
        }

        // Shared with the registration callback, which dismisses it on both success and error.
        progressLoader = ProgressLoader.create(this);

        AMapLocationCache cache=new AMapLocationCache();
        LocationInfo locationInfo=cache.getLocationInfo(getApplicationContext());
        if (locationInfo!=null){
            lat=locationInfo.getLatitude();
            lng=locationInfo.getLongitude();
            cityName=locationInfo.getCity();
            areaName=locationInfo.getDistrict();
        }
    }


    @OnClick({R.id.btn_login,R.id.getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order: empty phone, then empty code, then the agreement box, so
                // only the first failing check shows a message.
                final String phoneNum = etUserName.getText().toString().trim();
                final String codeKey = etPassword.getText().toString().trim();
                if (StringUtils.isEmpty(phoneNum)) {
                    StringUtils.toast(getApplicationContext(), mContext.getString(R.string.PleaseInputUserName));
                } else if (StringUtils.isEmpty(codeKey)) {
                    StringUtils.toast(getApplicationContext(), mContext.getString(R.string.PleaseInputPassword));
                }else {
                    if (!checkbox_agree.isChecked()){
                        XToastUtils.toast("请阅读并同意隐私政策和协议");
                        return;
                    }
                    wechatRegister(phoneNum, codeKey);
                }
                break;
            case R.id.getCode:
                getCodeKey();
                break;
        }
    }

    private void wechatRegister(String phone, String codeKey) {
        // A TreeMap, so the parameters are iterated in key order.
        Map<String, Object> paramsMap = new TreeMap<>();
        if (weChatUserInfo==null){
            XToastUtils.error("操作失败：请返回上一步重新用微信登录");
            return;
        }
        paramsMap.put("openId", weChatUserInfo.getOpenid()); //微信登陆返回openId
        paramsMap.put("wxAppId", "WX_APP_ID_PLACEHOLDER"); //微信登录appId
        paramsMap.put("name", weChatUserInfo.getNickname()); //用户名称
        paramsMap.put("photo", weChatUserInfo.getHeadimgurl()); //用户头像
        paramsMap.put("mobile", phone); //手机号
        paramsMap.put("smsCode", codeKey); //验证码
// 上传城市和经纬度（城市为空则不传）
        if (!ObjectUtils.isEmpty(cityName)) {
            paramsMap.put("cityName", cityName);
        }
        if (!ObjectUtils.isEmpty(lng)) {
            paramsMap.put("lng", lng);
        }
        if (!ObjectUtils.isEmpty(lat)) {
            paramsMap.put("lat", lat);
        }
        CustomPostRequest.post("https://server.app.example:9443/service-api/api/user/wx/regist_by_weixin")
                .params(paramsMap)
                .execute(new TipProgressLoadingCallBack<UserInfo>(progressLoader) {
                    @Override
                    public void onSuccess(final UserInfo userInfo) throws Throwable {
                        // The user is marked online, its mobile copied into the phone field and
                        // cached before the token request, so the cache holds the user even if the
                        // token call fails.
                        progressLoader.dismissLoading();
                        userInfo.setOnline(true);
                        userInfo.setPhone(userInfo.getMobile());
                        cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                        getToken(userInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        progressLoader.dismissLoading();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });

    }

    private void getToken(UserInfo userInfo) {
        Map<String, Object> map = new HashMap<>();
        // Both values come from the registration response rather than from the form.
        map.put("userId", userInfo.getUserId());
        map.put("password", userInfo.getP());

        CustomPostRequest.post("https://server.app.example:9443/service-api/api/token/create_token")
                .params(map)
                .execute(new NoTipCallBack<TokenInfo>() {
                    @Override
                    public void onSuccess(TokenInfo tokenInfo) {
                        // The token is stored before navigation; finish then destroys this screen,
                        // which cancels any timer and sets result 999.
                        TokenManager.getInstance().saveTokenInfo(tokenInfo);
                        //跳转主页
                        startActivity(MainFragmentActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failure here leaves the user cached without a token and keeps this
                        // screen open.
                        super.onError(e);
                        XToastUtils.error("获取token失败");
                    }
                });


    }

    /**
     * 获取验证码密钥
     */
    private void getCodeKey() {
        // The dialog is created before the first request and dismissed either when the key request
        // fails or when the SMS request finishes.
        showProgressDialog("正在获取验证码，请稍后.");
        // Read without trim, unlike the trimmed value used for registration.
        final String mobile = etUserName.getText().toString();
        Map<String, Object> paramsMap = CustomPostRequest.getDefaultParams();
        CustomPostRequest.post("https://server.app.example:9443/service-api/api/sysSms/query_sys_secretkey")
                .params(paramsMap)
                .execute(new NoTipCallBack<SecretKeyInfo>() {
                    @Override
                    public void onSuccess(SecretKeyInfo secretKeyInfo) {
                        // One millisecond value is both signed and sent as "time", so the two
                        // always match.
                        long time = System.currentTimeMillis();
                        String smsSign = getSmsSign(mobile, secretKeyInfo.getSecretKey(), time);
                        getCode(mobile, 4, time, smsSign);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        dismissProgressDialog();
                        StringUtils.toast(getApplicationContext(), e.getDisplayMessage());
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getCode(String mobile, int type, long time, String smsSign) {
        Map<String, Object> paramsMap = CustomPostRequest.getDefaultParams();// 请求参数
        paramsMap.put("mobile", mobile);
        paramsMap.put("type", type);
        paramsMap.put("time", time);
        paramsMap.put("smsSign", smsSign);
        paramsMap.put("sendType", 0);
        // Sends the signature with the mobile and time it was computed from; the timer starts only
        // after this request succeeds.
        CustomPostRequest.post("https://server.app.example:9443/service-api/api//sysSms/send_validate_sms")
                .params(paramsMap)
                .execute(new NoTipCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        dismissProgressDialog();
                        startTimer();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        dismissProgressDialog();
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 计算短信签名
     *
     * @param mobile 手机号
     * @param secretKey 密钥
     * @param time 时间
     * @return 签名的MD5值
     */
    private String getSmsSign(String mobile, String secretKey, long time) {
        // Builds mobile + secretKey[14..23] + "ZS" + secretKey[7..22] + time and returns its MD5;
        // both substrings need a key of at least 24 characters or substring throws. With a null
        // key both parts are empty, so mobile "13800000000" and time 1000 hash
        // "13800000000ZS1000".
        String substring1 = "";
        String substring2 = "";
        if (secretKey != null) {
            substring1 = secretKey.substring(14, 24);
            substring2 = secretKey.substring(7, 23);
        }

        String mobileMD5 = Md5Utils.toMD5(mobile + substring1 + "ZS" + substring2 + time);
        return mobileMD5;
    }

    private void startTimer() {
        getCode.setEnabled(false);
        // Runs 60,000 ms in 1,000 ms ticks; the label uses integer division, so 59,400 ms
        // remaining shows "59S".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                // Clearing the field lets the phone watcher enable getCode again; here the button
                // is re-enabled without rechecking the phone number.
                countDownTimer = null;
                getCode.setEnabled(true);
                getCode.setText(getResources().getString(R.string.GetCode));
            }
        }.start();
    }

    /**
     * Enables binding only for a legal phone number and a non-empty code; the agreement box is
     * checked later, on click.
     */
    private void setLoginBtnStatus() {
        String account = etUserName.getText().toString().trim();
        String codeKey = etPassword.getText().toString().trim();

        boolean isPhone = PhoneFormatCheckUtils.isChinaPhoneLegal(account);
        if (isPhone && !StringUtils.isEmpty(codeKey)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }
    /**
     * Builds a ProgressDialog with the given message and keeps the newest instance in the field
     * for dismissProgressDialog.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(WeChatBindAct.this, msg);
    }

    /**
     * Same as the variant above, with a fixed binding message.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(WeChatBindAct.this, "正在绑定，请稍候");
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



}
