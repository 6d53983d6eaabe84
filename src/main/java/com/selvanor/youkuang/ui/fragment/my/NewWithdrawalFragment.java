/*
 * Runs a balance-withdrawal screen. The "type" argument picks one wallet, whose balance and server
 * balance code come from getMoney, and a three-column grid lists withdrawal amounts fetched from
 * the server. The user picks WeChat or Alipay as payout channel; if that channel is unbound, a
 * bind link starts a chain that ends by updating the cached UserInfo. For WeChat the chain is an
 * EventBus event plus three requests; for Alipay it is a server-signed auth string, a background
 * AuthTask and a Handler message. showBtConfirm reruns after every change of amount, channel or
 * binding, and confirming plays a reward ad before the withdrawal is posted as JSON and the result
 * page opens.
 */
package com.selvanor.youkuang.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WeChatLoginInfo;
import com.selvanor.youkuang.model.bo.WeChatUserInfo;
import com.selvanor.youkuang.model.bo.WithdrawResVO;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.YkjWithdrawProductList;
import com.selvanor.youkuang.pay.alipay.AliPay;
import com.selvanor.youkuang.pay.alipay.AuthResult;
import com.selvanor.youkuang.pay.fragment.OrderPayResultFragment;
import com.selvanor.youkuang.ui.activitys.order.OrderPayResultActivity;
import com.selvanor.youkuang.ui.adv.BannerAd;
import com.selvanor.youkuang.ui.adv.RewardAD;
import com.selvanor.youkuang.ui.adv.RewardADBean;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.SystemUtil;
import com.selvanor.youkuang.utils.ThreadPoolUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.display.DensityUtils;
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
 * The shared fields below are written by several flows. userInfo is replaced from the cache in
 * initArgs and onResume and changed in place by both bind callbacks. money and balanceType are
 * overwritten on every getMoney call, and payType decides which bind state the confirm check
 * reads.
 */
@Page(name = "余额提现")
public class NewWithdrawalFragment extends BaseFragment {

    @BindView(R.id.iv_pay_image)
    ImageView iv_pay_image;
    @BindView(R.id.tv_pay_type_name)
    TextView tv_pay_type_name;
    @BindView(R.id.tv_pay_account)
    TextView tv_pay_account;
    @BindView(R.id.tv_pay_dec)
    TextView tv_pay_dec;
    @BindView(R.id.tv_wx_pay)
    TextView mwx_pay;
    @BindView(R.id.tv_ail_pay)
    TextView mtv_ail_pay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_confirm)
    LinearLayout bt_confirm;
    @BindView(R.id.tv_pay_bangding)
    TextView tv_pay_bangding;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.rl_banner_ad)
    RelativeLayout mRlBannerAd;
    /**
     * Wallet selector parsed from the "type" argument. getMoney recognises 1, 2, 5, 6 and 7; any
     * other value, including the default 0 when the argument is empty, leaves money and
     * balanceType at their previous values.
     */
    int type;

    /**
     * Last balance string produced by getMoney; it starts as "0", so an unrecognised wallet type
     * reads as a zero balance.
     */
    String money = "0";
    /**
     * Balance code sent with the withdrawal request; it is set only as a side effect of getMoney,
     * which onResume calls before the user can confirm.
     */
    int balanceType;
    /**
     * Selected payout channel, 0 for WeChat and 1 for Alipay; only setShowPayType writes it.
     */
    int payType = 0;


    CacheManager cacheManager = new CacheManager();
    /**
     * Cached user record read by every balance and bind check, so it must be loaded before
     * buildConvertView calls setShowPayType.
     */
    UserInfo userInfo = null;

    /**
     * Progress loader shared by the withdraw and bind requests; tiXianPost shows it and submit
     * only changes its message, so one dialog covers both the ad and the request.
     */
    IProgressLoader mIProgressLoader;
    private boolean mIsMultiSelectMode;

    FlexItemAdapter flexItemAdapter;

    /**
     * Loads the cached user and parses the "type" argument. getArguments() must be non-null, a
     * non-numeric value makes Integer.parseInt throw, and an empty value leaves type at 0.
     */
    @Override
    protected void initArgs() {
        super.initArgs();
        userInfo = cacheManager.getUserInfo(getActivity());
        String args = getArguments().getString("type");
        if (!ObjectUtils.isEmpty(args)) {
            type = Integer.parseInt(args);
        }
    }

    /**
     * Adds a text action that opens the bill log in a web page, passing the current access token
     * as a query parameter, and colours that action with the theme colour.
     */
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        TitleBar.TextAction textAction = new TitleBar.TextAction("查看明细") {
            @SingleClick
            @Override
            public void performAction(View view) {
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://reward.example:7443/#/extra/billLog?token=" + TokenManager.getInstance().getTokenInfo().getToken());
            }
        };
        titleBar.addAction(textAction);
        titleBar.setTitle("余额提现");
        ((TextView) titleBar.getViewByAction(textAction)).setTextColor(getActivity().getResources().getColor(R.color.app_color_theme_1));
        return titleBar;
    }

    /**
     * Sets up the three-column amount grid and starts on the WeChat channel. setShowPayType reads
     * userInfo here, so the user must already be loaded.
     */
    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        mIProgressLoader = getProgressLoader();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);

        flexItemAdapter = new FlexItemAdapter();

        recyclerView.setAdapter(flexItemAdapter);

        mwx_pay.setSelected(true);
        setShowPayType(0);
    }

    /**
     * Starts the product-list and rule requests, whose callbacks fill the grid and the rule text
     * independently, then loads a banner ad whose width is the screen width in dp minus 20.
     */
    @Override
    protected void buildConvertData() {
        getWithdrawProduct();
        getQuery_exchange_rule();

        BannerAd.getInstance().initTTAd(getActivity(), mRlBannerAd, DensityUtils.px2dip(DensityUtils.getScreenWidth()) - 20, 0, "YOUR_BANNER_AD_ID");
    }

    /**
     * Channel taps swap the selected state of the two tabs before setShowPayType updates the
     * account row. The bind link acts on whichever channel is current.
     */
    @SingleClick
    @OnClick({R.id.tv_pay_bangding, R.id.tv_ail_pay, R.id.tv_wx_pay, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wx_pay:
                mwx_pay.setSelected(true);
                mtv_ail_pay.setSelected(false);
                setShowPayType(0);
                break;
            case R.id.tv_ail_pay:
                mtv_ail_pay.setSelected(true);
                mwx_pay.setSelected(false);
                setShowPayType(1);
                break;
            case R.id.bt_confirm:
                tiXianPost();
                break;
            case R.id.tv_pay_bangding:
                bangDing();
                break;
            default:
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_new_withdrawal;
    }

    /**
     * Reloads the user from the cache so that balances and bind tags saved by the bind flows
     * appear, then refreshes the balance label. Calling getMoney here also sets balanceType for a
     * later request.
     */
    @Override
    public void onResume() {
        super.onResume();
        userInfo = cacheManager.getUserInfo(getActivity());
        mTvBalance.setText("钱包余额：" + getMoney());
    }

    /**
     * Unregisters from EventBus only when weixinAuthV has registered this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Disables confirm first and re-enables it only if every check passes: a product is selected,
     * its amount does not exceed the wallet balance, and the current channel's bind tag is
     * non-zero. For example, a balance of "50" with "100" selected gives 100 > 50, so the button
     * stays disabled. The VIP rule is not checked here; the item click and the automatic first
     * selection enforce it.
     */
    private void showBtConfirm() {
        bt_confirm.setEnabled(false);
        YkjWithdrawProductList.YkjWithdrawProductListVO ikjWithdrawProductListVO = flexItemAdapter.getSelectContent();
        if (ikjWithdrawProductListVO != null) {

            String money = getMoney();
            double parseDouble = NumberUtil.parseDouble(money);

            String taskBalance = ikjWithdrawProductListVO.getWithdrawMoney();

            double parseDouble2 = NumberUtil.parseDouble(taskBalance);

            if (parseDouble2 > parseDouble) {
                return;
            }
            // A payType other than 0 or 1 skips both bind checks.
            if (payType == 0) {
                if (userInfo.getWxBindTag() == 0) {
                    return;
                }
            } else if (payType == 1) {
                if (userInfo.getAlipayBindTag() == 0) {
                    return;
                }
            }
            bt_confirm.setEnabled(true);
        }
    }

    /**
     * Shows the loader and plays a reward ad tagged with the user id and a withdraw marker. The
     * withdrawal is submitted only from endCallBack, so the request waits for the ad to end.
     */
    private void tiXianPost() {
        mIProgressLoader.showLoading();

        RewardADBean rewardADBean = new RewardADBean();
        rewardADBean.setmUserId(userInfo.getUserId());
        rewardADBean.setmCustomData("{\"type\":\"tiXian\",\"id\":\"\"}");
        RewardAD.getInstance().initAD(getActivity(), rewardADBean, new RewardAD.PolymerizedADListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                mIProgressLoader.dismissLoading();
                XToastUtils.error("提现失败，请重试");
            }

            @Override
            public void endCallBack() {
                submit();
            }
        });
    }

    /**
     * Builds the request body from balanceType, set by the last getMoney call, and the selected
     * product id, so a product must be selected here. WeChat sends draw type 1 with its app id and
     * blank Alipay fields; Alipay sends draw type 2 with its app id.
     */
    private WithdrawResVO getWithdrawResVO() {
        WithdrawResVO withdrawRequestVO = new WithdrawResVO();
        withdrawRequestVO.setBalanceType(balanceType);
        withdrawRequestVO.setProductId(flexItemAdapter.getSelectContent().getId());

        if (payType == 0) {
            withdrawRequestVO.setWxAppId("YOUR_WECHAT_APP_ID");
            withdrawRequestVO.setDrawType(1);
            withdrawRequestVO.setAlipayIdentity("");
            withdrawRequestVO.setRealName("");
        } else if (payType == 1) {
            withdrawRequestVO.setDrawType(2);
            withdrawRequestVO.setAlipayAppId("YOUR_ALIPAY_APP_ID");

        }
        return withdrawRequestVO;
    }

    /**
     * Serialises the request with Gson and posts it with the access token. On success the loader
     * is closed and the result page opens.
     */
    private void submit() {
        Gson gson = new Gson();
        String json = gson.toJson(getWithdrawResVO());
        mIProgressLoader.updateMessage("正在处理请稍后...");
        PostRequest myPostRequest = CustomPostRequest.post("https://api.server.example:9443/service-youkuangjia-api/api/ykjWithdrawOrder/add_withdraw")
                .upJson(json)
                .accessToken(true);


        myPostRequest.execute(new TipProgressLoadingCallBack<Void>(mIProgressLoader) {
            @Override
            public void onSuccess(Void lo) throws Throwable {
                mIProgressLoader.dismissLoading();
                startOrderPayResultActivity("", true, 0.00);

            }


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Code 555 gets a fixed prompt to bind WeChat first; other codes show the server's
                // message and dismiss the loader.
                if (e.getCode() == 555) {
                    XToastUtils.error("第一次微信提现，请先绑定微信号.");
                } else {
                    XToastUtils.error(e.getDisplayMessage());
                    mIProgressLoader.dismissLoading();
                }
            }
        });
    }

    /**
     * Opens the result page through openPage with a bundle holding result type 2, the success text
     * and the title.
     */
    public void startOrderPayResultActivity(String status, boolean success, double memberTipAward) {
        Intent intent = new Intent(getActivity(), OrderPayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("pay_result", "恭喜您，提现申请成功");
        bundle.putString("title", "提现结果");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        openPage(OrderPayResultFragment.class, bundle);
    }


    /**
     * Starts the bind flow for the current channel. Each flow first checks the bind tag and only
     * shows a toast if the channel is already bound.
     */
    private void bangDing() {

        if (payType == 0) {
            weixinAuthV();
        } else if (payType == 1) {
            ailAuthV();
        }

    }


    /**
     * Asks the WeChat client for a user-info authorisation code, using the current time in
     * milliseconds as the state value. The code comes back later through onEventMainThread, not
     * through this call.
     */
    private void wechatLogin(IWXAPI api) {
        if (Utils.isWeChatAppInstalled(getContext(), api)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
        } else {
            XToastUtils.error("请安装微信客户端再试");
        }

    }

    /**
     * Binds Alipay in four steps: build the unsigned auth string locally, have the server sign it,
     * run AuthTask.authV2 off the main thread, and hand its result map to mHandler as message 17.
     */
    public void ailAuthV() {

        if (userInfo.getAlipayBindTag() == 1) {

            XToastUtils.success("支付宝已经绑定");

        } else {
            String infoStr = AliPay.buildOrderParam(AliPay.buildAuthInfoMap("YOUR_ALIPAY_PID", "YOUR_ALIPAY_APP_ID"), false);
            // TreeMap keeps the request parameters ordered by key.
            Map<String, Object> paramsMap2 = new TreeMap<>();
            paramsMap2.put("appVersion", SystemUtil.getVersionName(getActivity()));
            paramsMap2.put("appId", 2083);
            paramsMap2.put("alipayAppId", "YOUR_ALIPAY_APP_ID");

            paramsMap2.put("content", infoStr);

            PostRequest myPostRequest1 = CustomPostRequest.post("https://api.server.example:9443/service-kamen-weixin/api/onlinePay/alipay_querysign")
                    .keepJson(true)
                    .params(paramsMap2);


            myPostRequest1.execute(new NoTipCallBack<String>() {
                @Override
                public void onSuccess(String response) throws Throwable {
                    String substring = response.toString();

                    try {
                        JSONObject jsonObject = new JSONObject(substring);
                        int code = jsonObject.getInt("code");
                        // Only code 0 carries a data object with the signature. Any other code
                        // shows the server's message, or a default text when the response has
                        // none.
                        if (code == 0) {
                            JSONObject data = JSONUtils.getJSONObject(jsonObject, "data", null);
                            String sign = JSONUtils.getString(data, "sign", "");
                            if (ObjectUtils.isEmpty(sign)) {
                                XToastUtils.error("未查询到签名");
                            } else {
                                try {
                                    sign = URLEncoder.encode(sign, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The server signs the unsigned auth string built above. The
                                // signature is URL-encoded and appended as "&sign=" to form the
                                // string passed to authV2. If encoding throws, the raw signature
                                // is appended.
                                String authInfo = infoStr + "&sign=" + sign;
                                // authV2 blocks until the user finishes in Alipay, so it runs on a
                                // pool thread. The result goes back through mHandler rather than
                                // touching views from this thread.
                                ThreadPoolUtils.submit(new Runnable() {
                                    @Override
                                    public void run() {


                                        AuthTask authTask = new AuthTask(getActivity());
                                        Map<String, String> result = authTask.authV2(authInfo,
                                                true);
                                        Message msg = new Message();
                                        msg.what = 17;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                });

                            }

                        } else {
                            XToastUtils.error(JSONUtils.getString(jsonObject, "message", "操作错误"));

                        }

                    } catch (Exception e) {
                        // A malformed response or a missing code field throws a JSONException
                        // here, which is only logged.
                        e.printStackTrace();
                    }

                }
            });


        }
    }


    /**
     * Registers for EventBus before opening WeChat, because the authorisation code arrives as an
     * event. The isRegistered guard keeps repeated taps from registering twice.
     */
    private void weixinAuthV() {

        if (userInfo.getWxBindTag() == 1) {
            XToastUtils.success("微信已经绑定");
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            wechatLogin(api);
        }


    }

    /**
     * Receives the WeChat login event on the main thread. Its message is the authorisation code,
     * which starts the token, user-info and bind request chain; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo varEvent) {
        int eventType = varEvent.getEventType();
        if (eventType == IMessageEvent.EVENT_TYPE_WECHAT_LOGIN) {
            String message = varEvent.getMessage();
            getAccessToken(message);
        }
    }


    /**
     * Exchanges the authorisation code through the server for an open id and an access token, then
     * passes both to queryWeChatUserInfo.
     */
    private void getAccessToken(String s) {
        mIProgressLoader.updateMessage("正在授权...");
        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("wx_code", s);
        paramsMap.put("appId", 2083);
        paramsMap.put("wxAppId", "YOUR_WECHAT_APP_ID");

        PostRequest myPostRequest = CustomPostRequest.post("https://api.server.example:9443/service-youkuangjia-api/api//wxApi/sns/oauth2/access_token")
                .params(paramsMap);


        myPostRequest.execute(new TipProgressLoadingCallBack<WeChatLoginInfo>(mIProgressLoader) {
            @Override
            public void onSuccess(WeChatLoginInfo lo) throws Throwable {

                queryWeChatUserInfo(lo.getOpenid(), lo.getAccess_token());
            }


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });

    }


    /**
     * Fetches the WeChat profile with the access token and open id. The returned open id, nickname
     * and avatar URL feed bind.
     */
    private void queryWeChatUserInfo(String openId, String access_token) {

        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("wx_access_token", access_token);
        paramsMap.put("wx_openid", openId);
        mIProgressLoader.updateMessage("正在查询微信用户信息.");
        paramsMap.put("appId", 2083);

        PostRequest myPostRequest = CustomPostRequest.post("https://api.server.example:9443/service-youkuangjia-api/api//wxApi/sns/userinfo")
                .params(paramsMap);


        myPostRequest.execute(new TipProgressLoadingCallBack<WeChatUserInfo>(mIProgressLoader) {
            @Override
            public void onSuccess(WeChatUserInfo lo) throws Throwable {
                bind(lo);

            }


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                mIProgressLoader.dismissLoading();
            }
        });

    }

    /**
     * Binds the WeChat profile to the account. On success it marks the cached user as bound, swaps
     * the bind link for the nickname, and reruns showBtConfirm so confirm can become enabled.
     */
    private void bind(WeChatUserInfo weChatUserInfo) {
        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("wxAppId", "YOUR_WECHAT_APP_ID");
        paramsMap.put("openId", weChatUserInfo.getOpenid());
        paramsMap.put("name", weChatUserInfo.getNickname());
        paramsMap.put("photo", weChatUserInfo.getHeadimgurl());
        mIProgressLoader.updateMessage("开始绑定.");
        PostRequest myPostRequest = CustomPostRequest.post("https://api.server.example:9443/service-youkuangjia-api/api//user/wx/bind_by_weixin")
                .params(paramsMap)
                .accessToken(true);


        myPostRequest.execute(new TipProgressLoadingCallBack<Void>(mIProgressLoader) {
            @Override
            public void onSuccess(Void lo) throws Throwable {


                userInfo.setWxBindTag(1);
                userInfo.setWxName(weChatUserInfo.getNickname());

                // The save matters because onResume replaces userInfo from the cache; without it
                // the new binding would be lost on the next resume.
                cacheManager.saveUserInfo(getContext(), userInfo);
                tv_pay_bangding.setVisibility(View.GONE);
                tv_pay_account.setVisibility(View.VISIBLE);
                tv_pay_account.setText("(" + weChatUserInfo.getNickname() + ")");
                XToastUtils.success("微信授权成功");
                showBtConfirm();


            }


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                mIProgressLoader.dismissLoading();
            }
        });
    }

    /**
     * Created with the looper of the thread that constructs the fragment. It receives the Alipay
     * result map as message 17 and binds only when both success values match; any other result
     * does nothing.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 17) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                // resultStatus 为“9000”且 result_code 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    bingAilPay(authResult);

                }
            }
            return false;
        }
    });

    /**
     * Sends the Alipay auth code to the server. On success it copies the bind tag, name and photo
     * returned by the server into the cached user, saves it, shows the name, and reruns
     * showBtConfirm.
     */
    private void bingAilPay(AuthResult authResult) {
        mIProgressLoader.updateMessage("开始绑定.");

        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
        paramsMap.put("auth_code", authResult.getAuthCode());
        PostRequest myPostRequest = CustomPostRequest.post("https://api.server.example:9443/service-youkuangjia-api/api/user/alipay/bind_by_alipay")
                .params(paramsMap)
                .accessToken(true);


        myPostRequest.execute(new TipProgressLoadingCallBack<UserInfo>(mIProgressLoader) {
            @Override
            public void onSuccess(UserInfo lo) throws Throwable {

                userInfo.setAlipayBindTag(lo.getAlipayBindTag());
                userInfo.setAlipayName(lo.getAlipayName());
                userInfo.setAlipayPhoto(lo.getAlipayPhoto());

                cacheManager.saveUserInfo(getContext(), userInfo);

                tv_pay_bangding.setVisibility(View.GONE);
                tv_pay_account.setVisibility(View.VISIBLE);
                tv_pay_account.setText("(" + lo.getAlipayName() + ")");
                XToastUtils.success("支付宝绑定成功");
                showBtConfirm();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                mIProgressLoader.dismissLoading();
            }
        });
    }

    /**
     * Records the channel, then shows its label and icon. A bind tag equal to 1 shows the bound
     * account name; any other tag shows the bind link. A type other than 0 or 1 changes nothing
     * but still reruns showBtConfirm.
     */
    private void setShowPayType(int type) {
        if (type == 0) {
            payType = 0;
            tv_pay_type_name.setText("微信");
            iv_pay_image.setImageResource(R.drawable.img_pay_wechat);
            if (userInfo.getWxBindTag() == 1) {
                tv_pay_account.setText("(" + userInfo.getWxName() + ")");
                tv_pay_bangding.setVisibility(View.GONE);
                tv_pay_account.setVisibility(View.VISIBLE);
            } else {
                tv_pay_bangding.setVisibility(View.VISIBLE);
                tv_pay_account.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            payType = 1;
            tv_pay_type_name.setText("支付宝");
            iv_pay_image.setImageResource(R.drawable.img_pay_ali);
            if (userInfo.getAlipayBindTag() == 1) {
                //已经绑定
                tv_pay_account.setText("(" + userInfo.getAlipayName() + ")");

                tv_pay_bangding.setVisibility(View.GONE);
                tv_pay_account.setVisibility(View.VISIBLE);
            } else {
                tv_pay_bangding.setVisibility(View.VISIBLE);
                tv_pay_account.setVisibility(View.GONE);
            }
        }

        showBtConfirm();
    }

    /**
     * Maps the wallet type to its balance and its server balance code, writing both fields as a
     * side effect: 1 gives code 20, 2 gives 30, 5 gives 110, 6 gives 100 and 7 gives 120. Other
     * types keep the previous values. Appending "" turns a null balance into the text "null".
     */
    private String getMoney() {


        switch (type) {
            case 1: {
//          任务钱包
                balanceType = 20;
                money = userInfo.getTaskBalance();

                break;
            }
            case 2:
//          推广钱包
            {
                balanceType = 30;
                money = userInfo.getPromotionBalance();

                break;
            }
            case 5:
//          合伙人推广
            {
                balanceType = 110;
                money = userInfo.getPartnerPromotionBalance();

                break;
            }
            case 6:
//          合伙人任务
            {
                balanceType = 100;
                money = userInfo.getPartnerTaskBalance();

                break;
            }
            // The extra inner block changes nothing; break still leaves the switch.
            case 7: {
                //          经销商任务
                {
                    balanceType = 120;
                    money = userInfo.getDistributorTaskBalance();

                    break;
                }
            }

        }
        return money + "";
    }


    /**
     * Appends the server's products to the grid and preselects the first one only if it fits the
     * balance and the user may take it. For example, a first amount of 10 with a balance of 5
     * leaves nothing selected, so confirm stays disabled until the user picks an affordable
     * amount.
     */
    private void getWithdrawProduct() {
        PostRequest myPostRequest = CustomPostRequest.post("https://api.server.example:9443/service-youkuangjia-api/api/ykjWithdrawProduct/queryList")
                .accessToken(true);

        myPostRequest.execute(new ProgressLoadingCallBack<YkjWithdrawProductList>(mIProgressLoader) {
            @Override
            public void onSuccess(YkjWithdrawProductList lo) throws Throwable {
                List<YkjWithdrawProductList.YkjWithdrawProductListVO> lists = lo.getList();
                flexItemAdapter.addList(lists);

                String money = getMoney();
                double parseDouble = NumberUtil.parseDouble(money);

                // Stops when there is no first item.
                if (flexItemAdapter.getItem(0) == null) {
                    return;
                }
                String taskBalance = flexItemAdapter.getItem(0).getWithdrawMoney();

                double parseDouble2 = NumberUtil.parseDouble(taskBalance);


                if (parseDouble2 > parseDouble) {
                    return;
                }
                // Identity type 20 marks a VIP-only amount, so a user whose gold VIP tag is below
                // 1 gets no preselection.
                if (NumberUtil.parseInt(flexItemAdapter.getItem(0).getIdentityType()) == 20 && userInfo.getGoldVipTag() < 1) {
                    return;
                }
                flexItemAdapter.setSelectPosition(0);
                showBtConfirm();

            }


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * Joins the rule lines into one numbered block, starting from 1. For example, ["a", "b"]
     * becomes "1.a\n2.b\n".
     */
    private void getQuery_exchange_rule() {
        PostRequest myPostRequest = CustomPostRequest.post("https://api.server.example:9443/service-youkuangjia-api/api/taskUserBalance/query_exchange_rule")
                .accessToken(true);

        myPostRequest.execute(new NoTipCallBack<Map<String, List<String>>>() {
            @Override
            public void onSuccess(Map<String, List<String>> lo) throws Throwable {
                List<String> ruleList = lo.get("ruleContent");

                String content = "";
                int index = 0;
                for (String string : ruleList) {
                    index++;
                    content = content + index + "." + string + "\n";
                }
                tv_pay_dec.setText(content);


            }


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }


    /**
     * Single-select adapter for the amount grid. The selected position drives each item's selected
     * state and check icon, and identity type 20 adds a VIP badge.
     */
    class FlexItemAdapter extends BaseRecyclerAdapter<YkjWithdrawProductList.YkjWithdrawProductListVO> {

        private boolean mIsMultiSelectMode;
        private boolean mCancelable;

        /**
         * Shows the amount passed through NumberUtil.subZeroAndDot, followed by 元. A click
         * rechecks the balance and the VIP rule at tap time. An amount above the balance, or a
         * VIP-only amount for a user whose gold VIP tag is below 1, shows an error and leaves the
         * selection unchanged.
         */
        @Override
        protected void bindData(RecyclerViewHolder holder, int position, YkjWithdrawProductList.YkjWithdrawProductListVO item) {
            holder.text(R.id.text, NumberUtil.subZeroAndDot(item.getWithdrawMoney()) + "元");

            holder.select(R.id.text, getSelectPosition() == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String money = getMoney();
                    String withMondey = item.getWithdrawMoney();
                    double parseDouble = NumberUtil.parseDouble(money);
                    double parseDouble2 = NumberUtil.parseDouble(withMondey);
                    if (parseDouble < parseDouble2) {
                        XToastUtils.error("请选择可提现的余额");
                        return;
                    }

                    if (NumberUtil.parseInt(item.getIdentityType()) == 20) {
                        if (userInfo.getGoldVipTag() < 1) {
                            XToastUtils.error("会员提现专享");
                            return;
                        }
                    }


                    flexItemAdapter.select(position);
                    showBtConfirm();
                }
            });


            if (getSelectPosition() == position) {
                holder.findViewById(R.id.iv_ithdrawal_select).setVisibility(View.VISIBLE);
            } else {
                holder.findViewById(R.id.iv_ithdrawal_select).setVisibility(View.GONE);
            }
            if (NumberUtil.parseInt(item.getIdentityType()) == 20) {
                holder.findViewById(R.id.iv_withdrawal_vip).setVisibility(View.VISIBLE);
            } else {
                holder.findViewById(R.id.iv_withdrawal_vip).setVisibility(View.GONE);
            }

        }

        /**
         * Appends rather than replaces, so loading the list twice shows every amount twice.
         */
        public void addList(List<YkjWithdrawProductList.YkjWithdrawProductListVO> mf) {
            getData().addAll(mf);
            notifyDataSetChanged();
        }

        public FlexItemAdapter setIsMultiSelectMode(boolean multiSelectMode) {
            mIsMultiSelectMode = multiSelectMode;
            return this;
        }

        public FlexItemAdapter setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Returns whatever getSelectItem gives; callers treat null as no selection.
         */
        public YkjWithdrawProductList.YkjWithdrawProductListVO getSelectContent() {

            YkjWithdrawProductList.YkjWithdrawProductListVO selectItem = getSelectItem();
            return selectItem == null ? null : selectItem;
        }

        /**
         * Delegates to single selection with mCancelable, which starts false. Unless
         * setCancelable(true) is called, tapping the selected item again keeps it selected.
         */
        public boolean select(int position) {
            return singleSelect(position);
        }


        /**
         * 单选模式
         */
        public boolean singleSelect(int position) {
            return singleSelect(position, mCancelable);
        }


        /**
         * Returns whether the selection changed. A different position becomes selected. The
         * current position is cleared to NO_POSITION only when cancelable; otherwise the call
         * returns false and nothing changes.
         */
        public boolean singleSelect(int position, boolean cancelable) {
            if (position == getSelectPosition()) {
                if (cancelable) {
                    setSelectPosition(RecyclerView.NO_POSITION);
                    return true;
                } else {
                    return false;
                }
            } else {
                setSelectPosition(position);
                return true;
            }
        }

        @Override
        protected int getItemLayoutId(int itemType) {
            return R.layout.adapter_withdrawal_item;
        }
    }


}
