/*
 * Runs a withdrawal screen that shows one of the user's balances, lets the user pick WeChat or
 * Alipay as the payout account, binds either account through its OAuth flow, and submits the
 * withdrawal. initArgs loads the cached UserInfo and the numeric "type" argument. On each resume,
 * getMoney turns that type into the balanceType and money fields, which getWithdrawResVO later
 * reads. Confirm runs tiXianPost, which checks the input, plays a reward ad, and calls submit once
 * the ad ends. WeChat binding flows from an EventBus event through getAccessToken,
 * queryWeChatUserInfo and bind, while Alipay binding crosses from a pool thread to mHandler and
 * then bingAilPay; all requests share progressLoader.
 */
package com.selvanor.youkuang.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WeChatLoginInfo;
import com.selvanor.youkuang.model.bo.WeChatUserInfo;
import com.selvanor.youkuang.model.bo.WithdrawResVO;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.pay.alipay.AliPay;
import com.selvanor.youkuang.pay.alipay.AuthResult;
import com.selvanor.youkuang.pay.fragment.OrderPayResultFragment;
import com.selvanor.youkuang.ui.activitys.order.OrderPayResultActivity;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.adv.InterstitialAd;
import com.selvanor.youkuang.ui.adv.RewardAD;
import com.selvanor.youkuang.ui.adv.RewardADBean;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.SystemUtil;
import com.selvanor.youkuang.utils.ThreadPoolUtils;
import com.selvanor.youkuang.utils.filter.MoneyInputFilter;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.net.JSONUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered as an XPage page titled "withdrawal"; callers must supply a "type" string argument
 * that picks which balance is withdrawn.
 */
@Page(name = "提现")
public class WithdrawalFragment extends BaseFragment {


    @BindView(R.id.tv_money_value)
    TextView tvMoneyValue;
    @BindView(R.id.et_money_value)
    EditText etMoneyValue;
    @BindView(R.id.super_wei_pay)
    SuperTextView superWeiPay;
    @BindView(R.id.super_ail_pay_info)
    SuperTextView superAilPayInfo;
    @BindView(R.id.super_wei_pay_info)
    SuperTextView superWeiPayInfo;
    @BindView(R.id.super_cb_ail_pay)
    SuperTextView superCbAilPay;

    @BindView(R.id.stv_name)
    SuperTextView stvName;
    @BindView(R.id.stv_ail_pay_number)
    SuperTextView stvAilPayNumber;

    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.rl_banner_ad)
    FrameLayout mRlBannerAd;


    private boolean status;
    /**
     * Parsed from the "type" argument. 1, 2, 5, 6 and 7 each pick a balance in getMoney, and 4
     * locks the amount field; 0 means the argument was empty.
     */
    private int type;
    private IntentFilter intentFilter;
    private UserInfo userInfo;
    /**
     * Reads and writes the cached UserInfo, so binding results persist beyond this screen.
     */
    private CacheManager cacheManager = new CacheManager();


    @Override
    protected int loadLayResId() {
        return R.layout.fragment_withdrawal;
    }

    /**
     * Starts the interstitial ad with empty callbacks and loads the express banner into
     * mRlBannerAd.
     */
    @Override
    protected void buildConvertData() {
        //初始化聚合广告
        InterstitialAd.getInstance().initADV(getActivity(), new InterstitialAd.PolymerizedADListener() {
            @Override
            public void onRewardVerify(boolean b) {

            }

            @Override
            public void endCallBack() {

            }
        });

        ExpressAd.getInstance().initExpressAd(getActivity(), mRlBannerAd);
    }

    @Override
    protected void buildConvertView(View view, Bundle convertBundle) {

    }

    @Override
    protected void buildListeners() {

    }

    /**
     * Refreshes on every resume, so balances and bindings saved to the cache elsewhere show up
     * when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvMoneyValue.setText("可提现金额: " + getMoney() + "元");
        // Type 4 fills in the whole amount and blocks editing. getMoney has no case for 4, so it
        // returns whatever money holds, which is "0" on a first resume.
        if (type == 4) {
            etMoneyValue.setEnabled(false);
            etMoneyValue.setText(getMoney());
        }
        // Labels are only ever switched to the bound state here; an unbound account keeps the
        // layout's default text.
        if (userInfo != null) {
            if (userInfo.getWxBindTag() == 1) {
                superWeiPayInfo.setRightString(userInfo.getWxName());
                superWeiPayInfo.setRightBottomString("已绑定");
            }
            if (userInfo.getAlipayBindTag() == 1) {
                superAilPayInfo.setRightString(userInfo.getAlipayName());
                superAilPayInfo.setRightBottomString("已绑定");
            }

        }
    }

    @Override
    protected void initViews() {
        stvName.setVisibility(View.GONE);
    }

    /**
     * Maps the page type to the server's balance code and the matching UserInfo balance, e.g. type
     * 2 sets balanceType 30 and money to the promotion balance. It writes fields as a side effect.
     * submit depends on onResume having called it first, because getWithdrawResVO reads
     * balanceType. Unlisted types leave both fields unchanged.
     */
    private String getMoney() {
        switch (type) {
            case 7:
                balanceType = 120;
                money = userInfo.getDistributorTaskBalance();
                break;
            case 6:
                balanceType = 100;
                money = userInfo.getPartnerTaskBalance();
                break;
            case 5:
                balanceType = 110;
                money = userInfo.getPartnerPromotionBalance();
                break;
            case 2:
                balanceType = 30;
                money = userInfo.getPromotionBalance();
                break;
            case 1:
                balanceType = 20;
                money = userInfo.getTaskBalance();
                break;
        }
        return money + "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in weixinAuthV, so a pending WeChat login event can
        // no longer reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs before the views are used, so userInfo is ready for onResume. A non-numeric "type"
     * makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    protected void initArgs() {
        super.initArgs();
        userInfo = cacheManager.getUserInfo(getActivity());

        String chantType = getArguments().getString("type");
        // One loader is shared by every request callback below; each step updates its message
        // instead of creating a new dialog.
        progressLoader = ProgressLoader.create(getContext());
        if (!ObjectUtils.isEmpty(chantType)) {
            type = Integer.parseInt(chantType);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Selecting WeChat also hides the Alipay account number and real-name rows, which WeChat
        // withdrawals do not use.
        superWeiPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换微信
                superCbAilPay.setCheckBoxChecked(false);
                superWeiPay.setCheckBoxChecked(true);
                stvAilPayNumber.setVisibility(View.GONE);
                stvName.setVisibility(View.GONE);

                superWeiPayInfo.setVisibility(View.VISIBLE);
                superAilPayInfo.setVisibility(View.GONE);
            }
        });

        superCbAilPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换支付宝
                superWeiPay.setCheckBoxChecked(false);
                superCbAilPay.setCheckBoxChecked(true);
                superWeiPayInfo.setVisibility(View.GONE);
                superAilPayInfo.setVisibility(View.VISIBLE);
            }
        });
        // The checkbox listeners repeat the row-click logic and ignore isChecked. Tapping either
        // checkbox therefore forces that method on and the other off, so exactly one method stays
        // selected.
        superWeiPay.setCheckBoxCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //切换微信
                superCbAilPay.setCheckBoxChecked(false);
                superWeiPay.setCheckBoxChecked(true);
                superWeiPayInfo.setVisibility(View.VISIBLE);
                superAilPayInfo.setVisibility(View.GONE);
            }
        });

        superCbAilPay.setCheckBoxCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //切换支付宝
                superWeiPay.setCheckBoxChecked(false);
                superCbAilPay.setCheckBoxChecked(true);
                superWeiPayInfo.setVisibility(View.GONE);
                superAilPayInfo.setVisibility(View.VISIBLE);
            }
        });

        // Limits the typed amount to two decimal places, e.g. "12.345" cannot be entered beyond
        // "12.34".
        MoneyInputFilter inputFilter = new MoneyInputFilter();
        //小数位数   2位。
        inputFilter.setDecimalLength(2);
        InputFilter[] filters = {inputFilter};
        etMoneyValue.setFilters(filters);

    }

    /**
     * SingleClick drops rapid repeated taps, so one tap on confirm starts only one ad and one
     * request.
     */
    @SingleClick
    @OnClick({R.id.bt_confirm, R.id.super_ail_pay_info, R.id.super_wei_pay_info})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.super_ail_pay_info:
                ailAuthV();
                break;
            case R.id.super_wei_pay_info:

                weixinAuthV();
                break;
            case R.id.bt_confirm:
                tiXianPost();
                break;
        }
    }

    /**
     * Checks run in order: a zero amount, then an unbound Alipay account, then an unbound WeChat
     * account. The first failure shows a toast and stops. Whatever NumberUtil.parseDouble turns
     * into 0 is treated as invalid.
     */
    private void tiXianPost() {
        if (NumberUtil.parseDouble(etMoneyValue.getText().toString()) == 0) {
            XToastUtils.error("请输入正确的金额");
            return;
        }

        if (superCbAilPay.getCheckBoxIsChecked() && userInfo.getAlipayBindTag() != 1) {
            XToastUtils.error("请绑定支付宝再提现");
            return;
        }

        if (superWeiPay.getCheckBoxIsChecked() && userInfo.getWxBindTag() != 1) {
            XToastUtils.error("请绑微信再提现");
            return;
        }

        RewardADBean rewardADBean = new RewardADBean();
        rewardADBean.setmUserId(userInfo.getUserId());
        // The custom data tags this reward ad as a withdrawal with an empty id.
        rewardADBean.setmCustomData("{\"type\":\"tiXian\",\"id\":\"\"}");

        // submit runs from endCallBack, so the request goes out only after the ad flow ends;
        // onRewardVerify's result is not used to gate it.
        RewardAD.getInstance().initAD(getActivity(), rewardADBean, new RewardAD.PolymerizedADListener() {
            @Override
            public void onRewardVerify(boolean b) {



            }

            @Override
            public void endCallBack() {
                submit();
            }
        });

    }

    /**
     * 支付结果
     */
    public void startOrderPayResultActivity(String payResult, boolean resultOK, double currFee) {
        Intent intent = new Intent(getActivity(), OrderPayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("pay_result", "恭喜您，提现申请成功");
        bundle.putString("title", "提现结果");

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtras(bundle);
        // The page is opened with openPage and the same bundle, so the result screen reads "type",
        // "pay_result" and "title".
        openPage(OrderPayResultFragment.class, bundle);
    }

    private int balanceType;
    private String money = "0";
    private IProgressLoader progressLoader;
    /**
     * Built when the fragment is constructed, so it is bound to that thread's looper. It carries
     * the Alipay result from the pool thread in ailAuthV back to that looper, where UI and request
     * code can run.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 17：支付宝授权结果
            if (msg.what == 17) {
                final AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    bingAilPay(authResult);
                }
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // this plain Handler.
            return false;
        }
    });

    /**
     * Sends the amount text exactly as entered, e.g. "12.50", together with the destination chosen
     * by the checkboxes, as a JSON body with the access token attached.
     */
    private void submit() {

        WithdrawResVO withdrawResVO = getWithdrawResVO(etMoneyValue.getText().toString());
        String temData = new Gson().toJson(withdrawResVO);
        progressLoader.updateMessage("正在处理请稍后...");
        CustomPostRequest.post("https://server.example:9443/service-app-api/api//taskWithdraw/user_withdraw")
                .upJson(temData)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<Void>(progressLoader) {
                    @Override
                    public void onSuccess(Void weChatUserInfo) throws Throwable {
                        progressLoader.dismissLoading();
                        startOrderPayResultActivity("", true, 0);
                        // Clearing the field after success means a second confirm fails the
                        // zero-amount check until a new amount is entered.
                        etMoneyValue.setText("");
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Code 555 shows the bind-WeChat prompt. Any other error shows the server
                        // message and closes the loader.
                        if (e.getCode() == 555) {
                            XToastUtils.info("第一次微信提现，请先绑定微信号.");
                        } else {
                            XToastUtils.error(e.getDisplayMessage());
                            progressLoader.dismissLoading();
                        }
                    }
                });
    }

    /**
     * The snsapi_userinfo scope lets the later user-info query return the nickname and avatar. The
     * state is the current time in milliseconds.
     */
    private void wechatLogin(IWXAPI api) {

        boolean whetherInstalledWeixinClient = isWeChatAppInstalled(getContext(), api);

        if (whetherInstalledWeixinClient) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
        } else {
            XToastUtils.error("请安装微信客户端再试");
        }
    }

    /**
     * drawType is 2 for Alipay and 1 for WeChat. The WeChat branch also sends empty Alipay
     * identity and real name. balanceType comes from the last getMoney call.
     */
    private WithdrawResVO getWithdrawResVO(String money) {

        WithdrawResVO withdrawResVO = new WithdrawResVO();
        withdrawResVO.setBalanceType(balanceType);
        withdrawResVO.setMoney(money);
        if (superCbAilPay.getCheckBoxIsChecked()) {
            withdrawResVO.setDrawType(2);
            withdrawResVO.setAlipayAppId("YOUR_ALIPAY_APP_ID");
        } else {
            withdrawResVO.setWxAppId("YOUR_WX_APP_ID");
            withdrawResVO.setDrawType(1);
            withdrawResVO.setAlipayIdentity("");
            withdrawResVO.setRealName("");
        }
        return withdrawResVO;
    }

    /**
     * Receives the auth code that the WeChat login event carries and has the server exchange it
     * for an openid and access token. On success it chains straight into queryWeChatUserInfo.
     */
    private void getAccessToken(String code) {
        progressLoader.updateMessage("正在授权...");

        // TreeMap sends the form parameters sorted by key.
        Map<String, Object> params = new TreeMap<>();
        params.put("wx_code", code);
        params.put("appId", 2083);
        params.put("wxAppId", "YOUR_WX_APP_ID");
        CustomPostRequest.post("https://server.example:9443/service-app-api/api//wxApi/sns/oauth2/access_token")
                .params(params)
                .execute(new TipProgressLoadingCallBack<WeChatLoginInfo>(progressLoader) {
                    @Override
                    public void onSuccess(WeChatLoginInfo weChatLoginInfo) throws Throwable {
                        queryWeChatUserInfo(weChatLoginInfo.getOpenid(), weChatLoginInfo.getAccess_token());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }


    /**
     * Second step of the WeChat bind: the server resolves the openid and token into a profile,
     * which bind then registers.
     */
    private void queryWeChatUserInfo(String openid, String access_token) {
        Map<String, Object> params = new TreeMap<>();
        params.put("wx_access_token", access_token);
        params.put("wx_openid", openid);
        progressLoader.updateMessage("正在查询微信用户信息.");
        params.put("appId", 2083);

        CustomPostRequest.post("https://server.example:9443/service-app-api/api//wxApi/sns/userinfo")
                .params(params)
                .execute(new TipProgressLoadingCallBack<WeChatUserInfo>(progressLoader) {
                    @Override
                    public void onSuccess(WeChatUserInfo weChatUserInfo) throws Throwable {
                        bind(weChatUserInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Besides the toast, the loader is closed and the message is written to
                        // both stdout and the logger.
                        XToastUtils.error("查询微信用户信息失败");
                        super.onError(e);
                        progressLoader.dismissLoading();
                        System.out.println(TAG + "_getAccessToken_error:" + e.getDisplayMessage());
                        Logger.e(TAG + "WXEntryActivity_getAccessToken_error:" + e.getDisplayMessage());
                    }
                });

    }

    /**
     * Last WeChat step: links the openid, nickname and avatar URL to the logged-in account using
     * the access token.
     */
    private void bind(WeChatUserInfo weChatUserInfo) {

        Map<String, Object> params = new TreeMap<>();
        params.put("wxAppId", "YOUR_WX_APP_ID");
        params.put("openId", weChatUserInfo.getOpenid());
        params.put("name", weChatUserInfo.getNickname());
        params.put("photo", weChatUserInfo.getHeadimgurl());
        progressLoader.updateMessage("开始绑定.");

        CustomPostRequest.post("https://server.example:9443/service-app-api/api//user/wx/bind_by_weixin")
                .params(params)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<Void>(progressLoader) {
                    @Override
                    public void onSuccess(Void aVoid) throws Throwable {

                        // The tag and the WeChat name are updated locally. The right label
                        // keeps its old text until the next resume, and the user has to tap
                        // confirm again.
                        userInfo.setWxBindTag(1);
                        userInfo.setWxName(weChatUserInfo.getNickname());
                        // The cache is saved so the next onResume and later visits see the account
                        // as bound.
                        cacheManager.saveUserInfo(getContext(), userInfo);

                        XToastUtils.success("微信授权成功,请重新提现");
                        superWeiPayInfo.setRightBottomString("已绑定");
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }


    /**
     * Uses the SDK check first and falls back to scanning installed packages for "com.tencent.mm",
     * ignoring case. A null package list gives false.
     */
    public static boolean isWeChatAppInstalled(Context context, IWXAPI api) {
        if (api.isWXAppInstalled()) {
            return true;
        }
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Prefix used in the WeChat user-info error logs.
     */
    private final String TAG = "WithdrawalFr:";

    /**
     * Already-bound accounts just get a toast. Otherwise the fragment subscribes to EventBus
     * before starting the login, because the auth code comes back as an event. The isRegistered
     * check matters because EventBus throws if the same subscriber registers twice.
     */
    private void weixinAuthV() {
        if (userInfo.getWxBindTag() == 1) {

            XToastUtils.success("微信已经绑定");
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            XToastUtils.info("第一次微信提现，请先绑定微信号.");

            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
            wechatLogin(api);
        }

    }


    /**
     * The auth string is built locally but signed by the server. The signature is URL-encoded and
     * appended as "&sign=", and if encoding fails the raw signature is used. authV2 blocks, so it
     * runs on the thread pool. Its result map goes to mHandler as message 17.
     */
    public void ailAuthV() {
        if (userInfo.getAlipayBindTag() == 1) {

            XToastUtils.success("支付宝已经绑定");
        } else {

            Map<String, String> authInfoMap = AliPay.buildAuthInfoMap("YOUR_ALIPAY_PID", "YOUR_ALIPAY_APP_ID");
            String info = AliPay.buildOrderParam(authInfoMap, false);

            Map<String, Object> param = new TreeMap<>();
            param.put("appVersion", SystemUtil.getVersionName(getActivity()));
            param.put("appId", 2083);
            param.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
            param.put("content", info);

            CustomPostRequest.post("https://server.example:9443/service-pay-weixin/api/onlinePay/alipay_querysign")
                    .keepJson(true)
                    .params(param)
                    .execute(new NoTipCallBack<String>() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            String jsonStr = response.toString();

                            try {
                                JSONObject jstr = new JSONObject(jsonStr);
                                int code = jstr.getInt("code");
                                // A non-zero code shows the server's message, or "operation error"
                                // if the message is missing, and no authorization starts.
                                if (0 != code) {
                                    XToastUtils.error(JSONUtils.getString(jstr, "message", "操作错误"));
                                } else {
                                    JSONObject data = JSONUtils.getJSONObject(jstr, "data", null);
                                    String sign = JSONUtils.getString(data, "sign", "");
                                    String result = sign;
                                    // A missing or empty signature stops the flow before the
                                    // Alipay SDK is called.
                                    if (ObjectUtils.isEmpty(sign)) {
                                        XToastUtils.error("未查询到签名");

                                        return;
                                    } else {
                                        try {
                                            result = URLEncoder.encode(sign, "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    final String authInfo = info + "&sign=" + result;

                                    ThreadPoolUtils.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 构造AuthTask 对象
                                            AuthTask authTask = new AuthTask(getActivity());
                                            // 调用授权接口，获取授权结果
                                            Map<String, String> result = authTask.authV2(authInfo, true);
                                            Message msg = new Message();
                                            msg.what = 17;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Runs once authorization succeeds. It sends the auth code to the server, then copies the bind
     * tag, name and photo from the returned user into the cached UserInfo and updates the Alipay
     * label at once.
     */
    private void bingAilPay(AuthResult authResult) {
        progressLoader.updateMessage("开始绑定.");

        Map<String, Object> params = new TreeMap<>();
        params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
        params.put("auth_code", authResult.getAuthCode());

        CustomPostRequest.post("https://server.example:9443/service-app-api/api/user/alipay/bind_by_alipay")
                .params(params)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<UserInfo>(progressLoader) {
                    @Override
                    public void onSuccess(UserInfo user) throws Throwable {

                        userInfo.setAlipayBindTag(user.getAlipayBindTag());
                        userInfo.setAlipayName(user.getAlipayName());
                        userInfo.setAlipayPhoto(user.getAlipayPhoto());
                        cacheManager.saveUserInfo(getContext(), userInfo);

                        XToastUtils.success("支付宝绑定成功");
                        superAilPayInfo.setRightString(userInfo.getAlipayName());
                        superAilPayInfo.setRightBottomString("已绑定");
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Delivered on the main thread. It handles only the WeChat login event, whose message is the
     * auth code that getAccessToken exchanges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo messageEventVo) {
        switch (messageEventVo.getEventType()) {
            case IMessageEvent.EVENT_TYPE_WECHAT_LOGIN://微信授权成功
                getAccessToken(messageEventVo.getMessage());
                break;

        }

    }

}
