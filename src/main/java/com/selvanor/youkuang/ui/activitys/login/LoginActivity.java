/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button first fetches a
 * server secret, signs the number and a timestamp with it, requests the SMS, and then locks the
 * button for a 60-second countdown. Logging in posts the mobile, the code and any cached location,
 * caches the returned user, and then exchanges that user's id and password field for a token. If
 * the launch extras carried a WeChat profile, a bind request runs after the token before the main
 * screen opens; otherwise the main screen opens right away. The two text watchers and the
 * countDownTimer field together decide when the code and login buttons are enabled.
 */
package com.selvanor.youkuang.ui.activitys.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.SecretKeyInfo;
import com.selvanor.youkuang.model.bo.TokenInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WeChatUserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.Md5Utils;
import com.selvanor.youkuang.utils.PhoneFormatCheckUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xutil.app.ActivityUtils;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.map.LocationTool;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：登录界面（短信验证码登录）</p>
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private final String TAG = "LoginActivity:";

    private EditText etUserName;                                    // 输入用户名
    private EditText etPassword;                                    // 输入验证码
    private Button btnLogin;                                        // 登录
    private Button getCode;                                         // 获取验证码

    /**
     * Set only when the launch extras carry a serializable under "data". Its presence after a
     * token is saved switches the flow to wxBindPhone instead of opening the main screen directly.
     */
    private WeChatUserInfo weChatUserInfo;
    public final static String WE_CHAT_LOGIN_INFO = "weChatLoginInfo";
    public final static String WE_CHAT_DATA = "weChatData";
    private UserBill userBill;
    /**
     * Non-null while a cooldown is running. The phone field's watcher reads it to keep the code
     * button disabled, and onFinish clears it.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog progressDialog;
    private CacheManager cacheManager;
    /**
     * Holds the user returned by login so that getToken can read its id and password field; it
     * must be assigned before getToken runs.
     */
    private UserInfo userInfo;
    /**
     * These four location fields are filled only in buildData, from a fix cached on an earlier
     * run; login sends them only when areaName is non-empty.
     */
    private String cityName;
    private String areaName;                // 区县
    private double lat;                     // 纬度
    private double lng;

    private boolean isFinish;
    private TextView tv_privacy_protocol, tv_user_protocol;
    private CheckBox checkbox_agree;

    @Override
    protected int loadLayResId() {
        return R.layout.login_lay;
    }


    @Override
    protected void buildConvertView() {
        etUserName = (EditText) this.findViewById(R.id.etUserName);
        etPassword = (EditText) this.findViewById(R.id.etPassword);
        btnLogin = (Button) this.findViewById(R.id.btn_login);
        getCode = (Button) this.findViewById(R.id.getCode);
        checkbox_agree = findViewById(R.id.checkbox_agree);
        tv_privacy_protocol = findViewById(R.id.tv_privacy_protocol);
        tv_user_protocol = findViewById(R.id.tv_user_protocol);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the agreement web pages, so a new fix is
        // requested each time. The result is written only to the cache, not to the fields that
        // login reads.
        startLocation();
    }

    @Override
    protected void buildListeners() {
        // The back arrow closes the screen without signing in.
        this.findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
        tv_user_protocol.setOnClickListener(this);
        tv_privacy_protocol.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        getCode.setOnClickListener(this);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-checks the number. The code button is enabled only for a legal
                // mainland number and only while no cooldown runs, so editing during the countdown
                // cannot re-enable it early.
                boolean b = PhoneFormatCheckUtils.isChinaPhoneLegal(s.toString());
                if (b && countDownTimer == null) {
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
                setLoginBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes to the code field affect only the login button, never the code button.
                setLoginBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * <p>描述：设置登录按钮状态</p>
     * 手机号合法且验证码不为空时才可点击
     */
    private void setLoginBtnStatus() {
        String userName = etUserName.getText().toString().toString().trim();
        String passwod = etPassword.getText().toString().trim();
        if (PhoneFormatCheckUtils.isChinaPhoneLegal(userName) && !StringUtils.isEmpty(passwod)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }


    @Override
    protected void buildData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A WeChat profile handed over by the previous screen marks this login as one that
            // must also bind the account afterwards.
            Serializable data = bundle.getSerializable("data");
            if (data != null)
                weChatUserInfo = (WeChatUserInfo) data;
        }
        userBill = new UserBill();
        cacheManager = new CacheManager(getApplicationContext());
        //获取上次的缓存位置信息
        AMapLocationCache aMapLocationCache = new AMapLocationCache();
        LocationInfo locationInfo = aMapLocationCache.getLocationInfo(getApplicationContext());

        // With no cached fix, lat and lng stay 0.0 and both names stay null, so login leaves
        // location out entirely.
        if (locationInfo != null) {
            lat = locationInfo.getLatitude();
            lng = locationInfo.getLongitude();
            cityName = locationInfo.getCity();
            areaName = locationInfo.getDistrict();
        }
        UserInfo userInfo = cacheManager.getUserInfo();
        // Prefills the last cached mobile and moves the caret to its end so the user can keep
        // typing.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getMobile())) {
            etUserName.setText(userInfo.getMobile());
            etUserName.setSelection(etUserName.getText().toString().length());
        }
        if (getIntent().getExtras() != null) {
            isFinish = getIntent().getExtras().getBoolean("isFinish", false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String mobile = etUserName.getText().toString().trim();
                String code = etPassword.getText().toString().trim();
                String deviceNo = AppSdkUtils.getAndroidId(getApplicationContext());
                // The emptiness checks run before the consent check, so with both fields blank the
                // user sees the name prompt first. The agreement box is checked only here at
                // submit time; setLoginBtnStatus ignores it.
                if (StringUtils.isEmpty(mobile)) {
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseInputUserName));
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    StringUtils.toast(getApplicationContext(), getString(R.string.PleaseInputPassword));
                    return;
                }
                if (!checkbox_agree.isChecked()) {
                    XToastUtils.toast("请阅读并同意隐私政策和协议");
                    return;
                }
                // The empty WeChat token keeps openId out of the request; this click path is the
                // only caller of login.
                login(mobile, "", deviceNo, code);
                break;
            case R.id.getCode:
                getCodeKey();
                break;
            case R.id.tv_privacy_protocol:
                // Both agreement links open the same web screen, which is passed a page address
                // and a title.
                Intent intent = new Intent();
                intent.putExtra("url", "https://server.app.example:7443/#/extra/userPrivacyPolicyLkzh");
                intent.putExtra("title", "隐私政策");
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_protocol:
                intent = new Intent();
                intent.putExtra("url", "https://server.app.example:7443/#/extra/userPolicy");
                intent.putExtra("title", "用户协议");
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getCodeKey() {
        // The dialog stays up across both requests and is closed on either request's error or on
        // the SMS send's success.
        showProgressDialog("正在获取验证码，请稍后.");
        // Read untrimmed, unlike the login path, and captured as final so that the callback signs
        // and sends the same number even if the field changes meanwhile.
        final String mobile = etUserName.getText().toString();
        Map<String, Object> params = CustomPostRequest.getDefaultParams();

        PostRequest baseRequest = CustomPostRequest.post("https://server.app.example:9443/service-app-api/api/sysSms/query_sys_secretkey").params((Map) params);
        baseRequest.execute(new NoTipCallBack<SecretKeyInfo>() {
            @Override
            public void onSuccess(SecretKeyInfo secretKeyInfo) {
                // One clock read is used both inside the signature and as the "time" parameter, so
                // the two values always match.
                long currentTimeMillis = System.currentTimeMillis();
                String smsSign = getSmsSign(mobile, secretKeyInfo.getSecretKey(), currentTimeMillis);
                getCode(mobile, 3, currentTimeMillis, smsSign);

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
     * Sends the SMS request with the signature from getSmsSign; the only caller passes type 3, and
     * sendType is fixed at 0. The countdown starts only after the server accepts, so a failed send
     * leaves the button's state as it was.
     */
    private void getCode(String mobile, int type, long currentTimeMillis, String smsSign) {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("time", currentTimeMillis);
        params.put("smsSign", smsSign);
        params.put("sendType", 0);

        PostRequest baseRequest = CustomPostRequest.post("https://server.app.example:9443/service-app-api/api//sysSms/send_validate_sms").params((Map) params);
        baseRequest.execute(new NoTipCallBack<SecretKeyInfo>() {
            @Override
            public void onSuccess(SecretKeyInfo secretKeyInfo) {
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
     * Builds the MD5 input in this order: mobile, key characters 14 to 23, the literal "ZS", key
     * characters 7 to 22, then the millisecond timestamp. For example, mobile 13800000000 at time
     * 1000 hashes "13800000000" + slice1 + "ZS" + slice2 + "1000". A null key leaves both slices
     * empty; a key shorter than 24 characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String getSmsSign(String mobile, String key, long currentTimeMillis) {
        String str = "";
        String str2 = "";
        if (key != null) {
            str = key.substring(14, 24);
            str2 = key.substring(7, 23);
        }
        return Md5Utils.toMD5(mobile + str + "ZS" + str2 + currentTimeMillis);
    }

    // 60秒倒计时
    private void startTimer() {
        // Disabled before the first tick so that a second tap cannot send another SMS during the
        // countdown.
        getCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; for example, 45000 ms remaining becomes "45S".
                getCode.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // Clearing the field lets the phone watcher enable the button on later edits. Here
                // the button is re-enabled without re-checking the number.
                countDownTimer = null;
                getCode.setEnabled(true);
                getCode.setText(LoginActivity.this.getResources().getString(R.string.GetCode));
            }
        }.start();
    }


    /**
     * 登录
     *
     * @param userName 账号
     * @param wx_token
     * @param deviceNo 设备号
     */
    private void login(String userName, String wx_token, String deviceNo, String code) {
        showProgressDialog("正在登录请稍候");

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", userName);
        // The channel value is fixed for every login from this screen.
        params.put("channel", 3);
        if (!StringUtils.isEmpty(wx_token)) {
            params.put("openId", wx_token);
        }
        if (!StringUtils.isEmpty(code)) {
            params.put("smsCode", code);
        }
        // Location is sent as a group of four values, gated on areaName alone.
        if (!StringUtils.isEmpty(areaName)) {
            params.put("lng", lng);
            params.put("lat", lat);
            params.put("cityName", cityName);
            params.put("areaName", areaName);
        }

        PostRequest baseRequest = CustomPostRequest.post("https://server.app.example:9443/service-app-api/api/user/login_by_sms").params(params);
        baseRequest.execute(new NoTipCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Stored before getToken is called, because getToken reads this field rather than
                // taking a parameter.
                LoginActivity.this.userInfo = userInfo;
                // Caching the user is what lets the next buildData prefill the mobile field.
                cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                getToken();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissProgressDialog();
                StringUtils.toast(getApplicationContext(), e.getDisplayMessage());
            }
        });
    }

    private void getToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        // The password value comes from the login response, not from anything the user typed.
        params.put("password", userInfo.getP());

        PostRequest baseRequest = CustomPostRequest.post("https://server.app.example:9443/service-app-api/api/token/create_token").params((Map) params);
        baseRequest.execute(new NoTipCallBack<TokenInfo>() {
            @Override
            public void onSuccess(TokenInfo tokenInfo) {
                // The token is saved before either branch, so it is already stored when
                // wxBindPhone builds its accessToken(true) request.
                TokenManager.getInstance().saveTokenInfo(tokenInfo);
                if (weChatUserInfo != null) {
                    wxBindPhone();

                } else {
                    startActivity(MainFragmentActivity.class);
                    // Posts an exit event on the default bus so that subscribers can react, then
                    // closes this screen.
                    EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_EXIT_ACTIVITY, ""));
                    finish();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissProgressDialog();
                XToastUtils.error("获取token失败");
                // A failed token request opens LoginNewActivity and does not finish this screen.
                ActivityUtils.startActivity(LoginNewActivity.class);
            }
        });
    }

    private void wxBindPhone() {
        // A TreeMap keeps the parameters in key order.
        Map<String, Object> params = new TreeMap<String, Object>();

        params.put("wxAppId", "YOUR_WECHAT_APP_ID");
        params.put("openId", weChatUserInfo.getOpenid());
        params.put("name", weChatUserInfo.getNickname());
        params.put("photo", weChatUserInfo.getHeadimgurl());

        // The only request here built with accessToken(true); it runs only after getToken has
        // saved the token.
        PostRequest baseRequest = CustomPostRequest.post("https://server.app.example:9443/service-app-api/api//user/wx/bind_by_weixin").params((Map) params).accessToken(true);
        baseRequest.execute(new NoTipCallBack<Void>() {
            @Override
            public void onSuccess(Void v) throws Throwable {
                dismissProgressDialog();
                startActivity(MainFragmentActivity.class);
                EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_EXIT_ACTIVITY, ""));
                finish();
            }

            @Override
            public void onError(ApiException e) {
                // On a bind error the user stays on this screen, although the user and the token
                // are already cached.
                dismissProgressDialog();
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });

    }


    /**
     * 显示加载进度框
     */
    private void showProgressDialog(String msg) {
        // The old reference is simply replaced; an earlier dialog is not dismissed here.
        if (progressDialog != null) progressDialog = null;
        progressDialog = new ProgressDialog(this, msg);
    }

    /**
     * 关闭进度
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            // Safe to call when no dialog exists or when it is already hidden, so error paths can
            // call it freely.
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    /**
     * <p>描述：位置</p>
     */
    private void startLocation() {
        LocationTool locationTool = new LocationTool(this, new LocationTool.LocationProxy() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Copies only the city, coordinates and district into the cache record, the same
                // four values that buildData reads back.
                LocationInfo info = new LocationInfo();
                info.setCity(aMapLocation.getCity());
                info.setLatitude(aMapLocation.getLatitude());
                info.setLongitude(aMapLocation.getLongitude());
                info.setDistrict(aMapLocation.getDistrict());

                AMapLocationCache aMapLocationCache = new AMapLocationCache();
                aMapLocationCache.saveLocatInfo(LoginActivity.this, info);
            }

            @Override
            public void onLocationError() {

            }

            // 获取地址详情
            @Override
            public void onRegeocodeSearched(String formatAddress) {

            }
        });
        locationTool.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


}
