/*
 * Login entry screen: three buttons open the SMS login, registration and password recovery
 * screens, and the fourth starts WeChat sign-in. WeChat sign-in sends an auth request to the
 * WeChat app, and the resulting code comes back as an EventBus event. That code is exchanged for
 * an access token and openid, and then for the WeChat user profile, through two chained server
 * calls that share one progress loader. The profile is passed to WeChatBindAct and this screen
 * finishes. EventBus registration happens in buildData and is undone in onDestroy.
 */
package com.selvanor.youkuang.ui.activitys.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.WeChatLoginInfo;
import com.selvanor.youkuang.model.bo.WeChatUserInfo;
import com.selvanor.youkuang.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.misavan.sdk.ui.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：登录入口：微信登录（未绑定手机的去绑定），短信登录、注册、找回密码</p>
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {

    private Button btnWeChatLogin;                                  // 微信登录
    private Button btnSmsLogin;                                     // 短信验证码登录
    private Button btnRegister;                                     // 注册
    private Button btnFindPassword;                                 // 找回密码

    /**
     * Shared by both chained requests; each one updates its message before sending.
     */
    private IProgressLoader progressLoader;

    @Override
    protected int loadLayResId() {
        return R.layout.login_new_lay;
    }

    @Override
    protected void buildConvertView() {
        btnWeChatLogin = (Button) this.findViewById(R.id.btn_wechat_login);
        btnSmsLogin = (Button) this.findViewById(R.id.btn_sms_login);
        btnRegister = (Button) this.findViewById(R.id.btn_register);
        btnFindPassword = (Button) this.findViewById(R.id.btn_find_password);
    }

    @Override
    protected void buildListeners() {
        btnWeChatLogin.setOnClickListener(this);
        btnSmsLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnFindPassword.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        progressLoader = ProgressLoader.create(this);
        // 微信授权的code（WXEntryActivity）与登录成功后的关闭事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wechat_login:
                // A new API instance is created and registered with the same id on every tap.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
                api.registerApp("YOUR_WX_APP_ID");
                wechatLogin(api);
                break;
            case R.id.btn_sms_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.btn_find_password:
                startActivity(FindPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    private void wechatLogin(IWXAPI api) {
        // The auth request is sent only when the WeChat app is installed; otherwise only an error
        // toast appears.
        if (Utils.isWeChatAppInstalled(this, api)) {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope is what allows the later userinfo call to read the
            // profile.
            req.scope = "snsapi_userinfo";
            // state is the current time in milliseconds when the request is sent.
            req.state = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
        } else {
            XToastUtils.error("请安装微信客户端再试");
        }
    }

    /**
     * Delivered on the main thread whatever thread posted it. A WeChat login event starts the
     * token exchange with its message as the code, an exit event closes this screen, and any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo varEvent) {
        if (varEvent.getEventType() == IMessageEvent.EVENT_TYPE_WECHAT_LOGIN) {
            getAccessToken(varEvent.getMessage());
        } else if (varEvent.getEventType() == IMessageEvent.EVENT_TYPE_EXIT_ACTIVITY) {
            finish();
        }
    }

    private void getAccessToken(String code) {
        progressLoader.updateMessage("正在授权...");
        // TreeMap sends the parameters in key order.
        Map<String, Object> params = new TreeMap<>();
        params.put("wx_code", code);
        params.put("appId", 2083);
        params.put("wxAppId", "YOUR_WX_APP_ID");

        PostRequest baseRequest = CustomPostRequest.post("https://server.app.example:9443/service-app-api/api//wxApi/sns/oauth2/access_token").params(params);
        baseRequest.execute(new TipProgressLoadingCallBack<WeChatLoginInfo>(progressLoader) {
            @Override
            public void onSuccess(WeChatLoginInfo weChatLoginInfo) throws Throwable {
                // The profile query starts only from this success handler, so the two calls always
                // run in sequence.
                queryWeChatUserInfo(weChatLoginInfo.getOpenid(), weChatLoginInfo.getAccess_token());
            }
        });
    }

    private void queryWeChatUserInfo(String openId, String access_token) {
        progressLoader.updateMessage("正在查询微信用户信息.");
        Map<String, Object> params = new TreeMap<>();
        params.put("wx_access_token", access_token);
        params.put("wx_openid", openId);
        params.put("appId", 2083);

        PostRequest baseRequest = CustomPostRequest.post("https://server.app.example:9443/service-app-api/api//wxApi/sns/userinfo").params(params);
        baseRequest.execute(new TipProgressLoadingCallBack<WeChatUserInfo>(progressLoader) {
            @Override
            public void onSuccess(WeChatUserInfo weChatUserInfo) throws Throwable {
                // 去绑定手机并登录；本页关闭，之后的微信授权（如提现时绑定微信）不再由它接收
                Intent intent = new Intent();
                // The whole profile object travels to WeChatBindAct under the key data.
                intent.putExtra("data", weChatUserInfo);
                startActivity(WeChatBindAct.class, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in buildData; events posted after this no longer reach the
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
