/*
 * Starts an in-app payment for an action named by the caller. pay() maps the action name in
 * JsPayBean to a create method, which posts an order-creation request to the Alipay or WeChat
 * endpoint chosen by payType. Each success callback stores the returned OnlinePayVO in the shared
 * onlinePayVO field, checks that it has an amount and an order id, and then hands off to payToALi
 * or weixinPay. Alipay outcomes come back through payResultCallback, and WeChat outcomes arrive as
 * a local broadcast that the constructor subscribes to through onStart. Both routes end in
 * payComplete, which unregisters the receiver, opens OrderPayResultFragment with the order data
 * and finishes the host activity.
 */
package com.selvanor.youkuang.pay.js;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.OnlinePayVO;
import com.selvanor.youkuang.pay.alipay.AliPay;
import com.selvanor.youkuang.pay.fragment.OrderPayResultFragment;
import com.selvanor.youkuang.pay.wxpay.WeChatPayMain;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * JS支付
 */
public class JsPay implements AliPay.PayResultListener {
    private final String TAG = "JsPayActivity";
    private int payType  ;//1支付宝  2 微信
    /**
     * These are the values payType is compared against. Any other value still sends a create
     * request, but the success callbacks' switch then does nothing with the response.
     */
    public static final int PAY_TYPE_ALI=1;
    public static final int PAY_TYPE_WECHAT=2;
    private JsPayBean jsPayBean  ;
    /**
     * Starts as an empty OnlinePayVO and is replaced by the server response in each success
     * callback. payToALi, weixinPay and payComplete all read order data from this field, so they
     * rely on an order having been created successfully first.
     */
    private OnlinePayVO onlinePayVO;//支付结果
    /**
     * Taken from the fragment in pay() and dismissed in every success and error callback, so the
     * create methods have to be reached through pay() rather than called directly.
     */
    private IProgressLoader progressLoader;
    private BaseFragment baseFragment;

    /**
     * Registers the WeChat result receiver immediately, so every instance has to reach onDestroy
     * later to drop that registration; payComplete does this on the success path.
     */
    public JsPay(JsPayBean jsPayBean, BaseFragment fragment, int payType) {
        this.jsPayBean = jsPayBean;
        this.payType = payType;
        baseFragment = fragment;
        this.onlinePayVO = new OnlinePayVO();
        onStart();
    }

    /**
     * Dispatches on the action name. An unlisted name does nothing, and a null name throws
     * NullPointerException, because a switch on a String needs a non-null value.
     */
    public void pay() {
        progressLoader = baseFragment.getProgressLoader();
        switch (jsPayBean.getName()) {
            case "buyYkjPartner":
                createYkjPartnerOrder();
                break;
            case "buySilverCard":
            // These three share createOrder, which resolves one VIP product endpoint through
            // getUrl.
            case "becomeGoldenVIP":
            case "goFaceCodePay":
                createOrder();
                break;
            case "goStorePay":
                createStorePay();
                break;
            case "livePayment":
                createLivePay();
                break;
            case "goUnionPay":
                createUnionPay();
                break;
            case "equityVipPay":
                createEquityVipPay();
                break;
            case "goMallPay":
                createMallPay();
                break;

        }
    }

    /**
     * 商城支付
     */
    public void createMallPay() {
        // A TreeMap keeps the keys sorted, so the parameters go out in alphabetical order; every
        // create method builds its map this way.
        Map<String, Object> params = new TreeMap<>();
        // The channel suffix is appended to this relative path, so Alipay gives
        // XMallOrder/alipay/pre_buy, which is then joined to the promotion service base.
        String httpUrl = "XMallOrder/";
        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
            httpUrl += "alipay/pre_buy";
        } else {
            params.put("wxAppId", "YOUR_WX_APP_ID");
            httpUrl += "wxa/pre_buy";
        }
        // Requires payParameter to be set, because a null map throws here before any request is
        // sent.
        params.put("orderId", jsPayBean.getPayParameter().get("orderId"));

        String url = "https://server.pay-api.example:9443/service-promotion-weixin/api/" + httpUrl;
        PostRequest postRequest = CustomPostRequest.post(url);
        // Posts form parameters with the access token attached, and hands the loader to the
        // callback for the duration of the request.
        postRequest.params(params).accessToken(true).execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
            @Override
            public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                // Dismissing the loader first means it closes even when the validation below
                // returns early.
                progressLoader.dismissLoading();
                // The response is stored on the outer instance because payToALi, weixinPay and
                // payComplete read the field, not this parameter.
                JsPay.this.onlinePayVO = onlinePayVO;
                // An order without an amount or an order id cannot be paid, so the flow stops with
                // a toast and no SDK is called.
                if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                    Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                    XToastUtils.error("创建订单失败");
                    return;
                }
                switch (payType) {
                    case PAY_TYPE_ALI:
                        payToALi();
                        break;
                    case PAY_TYPE_WECHAT:
                        // The amount is turned into a String by concatenation; weixinPay converts
                        // it with NumberUtil.yuanTofen before the prepay step.
                        weixinPay("" + JsPay.this.onlinePayVO.getPayMoney(), JsPay.this.onlinePayVO.getWx_callback_url(),
                                JsPay.this.onlinePayVO.getOrderId(), JsPay.this.onlinePayVO.getWx_mchid(),
                                JsPay.this.onlinePayVO.getWx_mchkey());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                // The base callback handles the error first, then the server's display message is
                // shown as a toast and the loader is dismissed explicitly.
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                progressLoader.dismissLoading();
            }

        });

    }

    /************************************************************
     ****************************************权益VIP 支付****************************
     *************************************************************/
    private void createEquityVipPay() {
        // Equity VIP order: follows the same create, validate and pay sequence as createMallPay,
        // sent as form parameters.
        String urlPath = "";
        if (payType == PAY_TYPE_WECHAT) {
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjEquityProduct/wxa/pre_buy";
        } else {
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjEquityProduct/alipay/pre_buy";
        }
        Map<String, Object> params = new TreeMap<>();

        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
        } else {
            params.put("wxAppId", "YOUR_WX_APP_ID");
        }
        // Both entries are read from payParameter, so that map must be set for this flow.
        params.put("productId", jsPayBean.getPayParameter().get("productId"));  //产品id
        params.put("targetUserMobile", jsPayBean.getPayParameter().get("targetUserMobile"));
        PostRequest postRequest = CustomPostRequest.post(urlPath);

        postRequest.params(params).accessToken(true).execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
            @Override
            public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                progressLoader.dismissLoading();
                JsPay.this.onlinePayVO = onlinePayVO;
                if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                    Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                    XToastUtils.error("创建订单失败");
                    return;
                }
                switch (payType) {
                    case PAY_TYPE_ALI:
                        payToALi();
                        break;
                    case PAY_TYPE_WECHAT:
                        weixinPay("" + JsPay.this.onlinePayVO.getPayMoney(), JsPay.this.onlinePayVO.getWx_callback_url(),
                                JsPay.this.onlinePayVO.getOrderId(), JsPay.this.onlinePayVO.getWx_mchid(),
                                JsPay.this.onlinePayVO.getWx_mchkey());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                progressLoader.dismissLoading();
            }

        });
    }

    /************************************************************
     ****************************************联盟支付****************************
     *************************************************************/
    private void createUnionPay() {
        // Alliance order: unlike the form-posting flows, it sends its parameters as a JSON body.
        String urlPath = "";
        if (payType == PAY_TYPE_WECHAT) {
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjAllianceApply/wxa/pre_buy";
        } else {
            // The Alipay endpoint here ends in pre_pay, while the WeChat one ends in pre_buy.
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjAllianceApply/alipay/pre_pay";
        }
        Map<String, Object> params = new TreeMap<>();

        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
        } else {
            params.put("wxAppId", "YOUR_WX_APP_ID");
        }
        params.put("orderId", jsPayBean.getPayParameter().get("orderId"));

        PostRequest postRequest = CustomPostRequest.post(urlPath);

        // Gson serialises the sorted map into a JSON body, so the keys appear in alphabetical
        // order, for example alipayAppId before orderId.
        postRequest.upJson(new Gson().toJson(params)).accessToken(true).execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
            @Override
            public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                progressLoader.dismissLoading();
                JsPay.this.onlinePayVO = onlinePayVO;
                if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                    Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                    XToastUtils.error("创建订单失败");
                    return;
                }
                switch (payType) {
                    case PAY_TYPE_ALI:
                        payToALi();
                        break;
                    case PAY_TYPE_WECHAT:
                        weixinPay("" + JsPay.this.onlinePayVO.getPayMoney(), JsPay.this.onlinePayVO.getWx_callback_url(),
                                JsPay.this.onlinePayVO.getOrderId(), JsPay.this.onlinePayVO.getWx_mchid(),
                                JsPay.this.onlinePayVO.getWx_mchkey());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                progressLoader.dismissLoading();
            }

        });
    }

    /************************************************************
     ****************************************支付直播充值费用****************************
     *************************************************************/
    private void createLivePay() {
        // Live recharge order: six entries from payParameter go into a JSON body along with the
        // channel's app id.
        String urlPath = "";
        if (payType == PAY_TYPE_WECHAT) {
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjLivingOrder/wxa/pre_buy";
        } else {
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjLivingOrder/alipay/pre_buy";
        }
        Map<String, Object> params = new TreeMap<>();

        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
        } else {
            params.put("wxAppId", "YOUR_WX_APP_ID");
        }
        params.put("productId", jsPayBean.getPayParameter().get("productId"));  //产品id
        params.put("rechargeAccount", jsPayBean.getPayParameter().get("rechargeAccount"));
        params.put("rechargeMobile", jsPayBean.getPayParameter().get("rechargeMobile"));
        params.put("rechargeTarget", jsPayBean.getPayParameter().get("rechargeTarget"));
        params.put("useEquity", jsPayBean.getPayParameter().get("useEquity"));
        // A key missing from payParameter puts a null value in the map, and Gson leaves null
        // fields out of the JSON by default, so optional entries such as couponId can simply be
        // absent.
        params.put("couponId", jsPayBean.getPayParameter().get("couponId"));

        PostRequest postRequest = CustomPostRequest.post(urlPath);

        postRequest.upJson(new Gson().toJson(params)).accessToken(true).execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
            @Override
            public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                progressLoader.dismissLoading();
                JsPay.this.onlinePayVO = onlinePayVO;
                if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                    Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                    XToastUtils.error("创建订单失败");
                    return;
                }
                switch (payType) {
                    case PAY_TYPE_ALI:
                        payToALi();
                        break;
                    case PAY_TYPE_WECHAT:
                        weixinPay("" + JsPay.this.onlinePayVO.getPayMoney(), JsPay.this.onlinePayVO.getWx_callback_url(),
                                JsPay.this.onlinePayVO.getOrderId(), JsPay.this.onlinePayVO.getWx_mchid(),
                                JsPay.this.onlinePayVO.getWx_mchkey());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                progressLoader.dismissLoading();
            }

        });
    }

    /************************************************************
     ****************************************支付线下****************************
     *************************************************************/
    private void createStorePay() {
        // Offline store order, sent as a JSON body.
        String urlPath = "";
        if (payType == PAY_TYPE_WECHAT) {
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjServiceStationOfflineOrder/wxa/pre_buy";
        } else {
            urlPath = "https://server.pay-api.example:9443/service-main-api/api/ykjServiceStationOfflineOrder/alipay/pre_pay";
        }
        Map<String, Object> params = new TreeMap<>();

        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
        } else {
            params.put("wxAppId", "YOUR_WX_APP_ID");
        }
        // The order id comes from the bean's producrId field, not from payParameter, so callers of
        // this flow must fill that field.
        params.put("orderId", jsPayBean.getProducrId());

        PostRequest postRequest = CustomPostRequest.post(urlPath);

        postRequest.upJson(new Gson().toJson(params)).accessToken(true).execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
            @Override
            public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                progressLoader.dismissLoading();
                JsPay.this.onlinePayVO = onlinePayVO;
                if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                    Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                    XToastUtils.error("创建订单失败");
                    return;
                }
                switch (payType) {
                    case PAY_TYPE_ALI:
                        payToALi();
                        break;
                    case PAY_TYPE_WECHAT:
                        weixinPay("" + JsPay.this.onlinePayVO.getPayMoney(), JsPay.this.onlinePayVO.getWx_callback_url(),
                                JsPay.this.onlinePayVO.getOrderId(), JsPay.this.onlinePayVO.getWx_mchid(),
                                JsPay.this.onlinePayVO.getWx_mchkey());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                progressLoader.dismissLoading();
            }

        });
    }

    /************************************************************
     ****************************************合伙人微信、支付宝一体接口****************************
     *************************************************************/
    private void createYkjPartnerOrder() {
        // Partner purchase: the WeChat and Alipay endpoints share one request shape.
        String payUrl = "";
        if (payType == PAY_TYPE_WECHAT) {
            payUrl = "https://server.pay-api.example:9443/service-main-api/api/ykjPartner/wxa/pre_buy";
        } else {
            payUrl = "https://server.pay-api.example:9443/service-main-api/api/ykjPartner/alipay/pre_buy";
        }

        Map<String, Object> params = new TreeMap<>();

        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
        } else {
            params.put("wxAppId", "YOUR_WX_APP_ID");
        }
        // Uses the bean's targetUserMobile field rather than payParameter, so this flow works
        // without payParameter.
        params.put("targetUserMobile", jsPayBean.getTargetUserMobile());


        PostRequest postRequest = CustomPostRequest.post(payUrl);

        postRequest.params(params).accessToken(true).execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
            @Override
            public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                progressLoader.dismissLoading();
                JsPay.this.onlinePayVO = onlinePayVO;
                if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                    Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                    XToastUtils.error("创建订单失败");
                    return;
                }
                switch (payType) {
                    case PAY_TYPE_ALI:
                        payToALi();
                        break;
                    case PAY_TYPE_WECHAT:
                        weixinPay("" + JsPay.this.onlinePayVO.getPayMoney(), JsPay.this.onlinePayVO.getWx_callback_url(),
                                JsPay.this.onlinePayVO.getOrderId(), JsPay.this.onlinePayVO.getWx_mchid(),
                                JsPay.this.onlinePayVO.getWx_mchkey());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                progressLoader.dismissLoading();
            }

        });
    }

    /************************************************************
     ****************************************创建服务订单（买卡） ****************************
     *************************************************************/
    private void createOrder() {
        // getUrl returns an empty string for any name outside its three cases, which stops here
        // with an error toast before any request is made.
        String payUrl = getUrl();
        if (ObjectUtils.isEmpty(payUrl)) {
            XToastUtils.error("支付失败，支付类型错误");
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");   //支付宝appid
        } else {
            params.put("wxAppId", "YOUR_WX_APP_ID");
        }
        // Sent with the fixed value 1 on every card purchase.
        params.put("activateModel", 1);
        params.put("targetUserMobile", jsPayBean.getTargetUserMobile());
        params.put("productId", jsPayBean.getProducrId());  //产品id
        Map<String, Object> payParams = jsPayBean.getPayParameter();
        // Unlike the mall, union, live and equity flows, payParameter is optional here. When it is
        // present, its cId entry is sent as communityId.
        if (payParams != null) {
            params.put("communityId", StringUtils.parseString(payParams.get("cId")));
        }

        PostRequest postRequest = CustomPostRequest.post(payUrl);

        postRequest.params(params).accessToken(true).execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
            @Override
            public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                progressLoader.dismissLoading();
                JsPay.this.onlinePayVO = onlinePayVO;
                if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                    Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                    XToastUtils.error("创建订单失败");
                    return;
                }
                switch (payType) {
                    case PAY_TYPE_ALI:
                        payToALi();
                        break;
                    case PAY_TYPE_WECHAT:
                        weixinPay("" + JsPay.this.onlinePayVO.getPayMoney(), JsPay.this.onlinePayVO.getWx_callback_url(),
                                JsPay.this.onlinePayVO.getOrderId(), JsPay.this.onlinePayVO.getWx_mchid(),
                                JsPay.this.onlinePayVO.getWx_mchkey());
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
                progressLoader.dismissLoading();
            }

        });
    }

    private String getUrl() {

        // Only the three card actions resolve a URL; any other name leaves the empty string that
        // createOrder rejects.
        String jsKey = jsPayBean.getName();
        String payUrl = "";
        switch (jsKey) {
            case "buySilverCard"://买卡
            case "becomeGoldenVIP"://金卡VIP
            case "goFaceCodePay":
                if (payType == PAY_TYPE_WECHAT) {
                    payUrl = "https://server.pay-api.example:9443/service-main-api/api/ykjVipProduct/wxa/pre_buy";
                } else {
                    payUrl = "https://server.pay-api.example:9443/service-main-api/api/ykjVipProduct/alipay/pre_buy";
                }
                break;

        }
        return payUrl;
    }

    private void payToALi() {
        try {
            // All values come from the stored server response, including the Alipay callback URL,
            // seller id and app id.
            String orderPriceStr = "" + onlinePayVO.getPayMoney();
            String orderNo = onlinePayVO.getOrderId();
            String alipay_callback_url = onlinePayVO.getAlipay_callback_url();
            String alipay_seller_id = onlinePayVO.getAlipay_seller_id();
            String alipay_appid = onlinePayVO.getAlipay_appid();
            String product = onlinePayVO.getOrderDesc();
            // An empty order description falls back to the bean's goodsName.
            product = StringUtils.isEmpty(product) ? jsPayBean.getGoodsName() : product;
            // Passing this object as the listener routes the SDK outcome to payResultCallback.
            AliPay aliPay = new AliPay(this);
            // The same product text is passed as both the first and the second argument.
            aliPay.pay(baseFragment.getActivity(), product, product, orderPriceStr, orderNo,
                    alipay_callback_url, alipay_seller_id, alipay_appid);

        } catch (Exception e) {
            // Any exception is only printed, so the user sees no toast if this step fails.
            e.printStackTrace();
        }

    }

    @Override
    public void payResultCallback(int result) {
        // 0 and 2 both lead to payComplete, 1 shows the cancel toast, and any other code is shown
        // as a failure toast with the code appended, so 4 displays 支付失败4.
        if (result == 0 || result == 2) {
            payComplete();
        } else if (result == 1) {
            XToastUtils.info("您取消了支付");
        } else {
            startOrderPayResultActivity("支付失败" + result, false, 0);
        }
    }

    public void onStart() {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver below checks for the same action string. LocalBroadcastManager delivers
        // only broadcasts sent within this app process.
        intentFilter.addAction("youkuang.wechat.pay");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(baseFragment.getContext());
        localBroadcastManager.registerReceiver(payWeiXinBroadcastReceiver, intentFilter);
    }

    public void onDestroy() {
        // Called by payComplete before it leaves the page. A caller that abandons the flow has to
        // call this itself to drop the registration made in the constructor.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(baseFragment.getContext());
        localBroadcastManager.unregisterReceiver(payWeiXinBroadcastReceiver);
    }

    /**
     * 微信支付
     *
     * @param fee
     * @param callBackUrl
     */
    public void weixinPay(String fee, String callBackUrl, String outTradeNo, String mchId, String mchKey) {
        // Creates a new IWXAPI with the WeChat app id on each call. The merchant id and key come
        // from the server response and are passed to initPrepay.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(baseFragment.getContext(), "YOUR_WX_APP_ID", false);
        WeChatPayMain wx = new WeChatPayMain(iwxapi);
        // Converts the concatenated amount string with NumberUtil.yuanTofen before it is handed to
        // the prepay step.
        String pricePoints = NumberUtil.yuanTofen(fee);
        wx.setCallBackUrl(callBackUrl);
        System.out.println("JsPayActivityonSuccess_weixinPay:" + iwxapi + ",pricePoints:" + pricePoints);
        String product = onlinePayVO.getOrderDesc();
        // Uses the same description fallback as payToALi: when the server sends no order
        // description, the bean's goodsName is used.
        product = StringUtils.isEmpty(product) ? jsPayBean.getGoodsName() : product;
        wx.initPrepay(product, pricePoints, outTradeNo, mchId, mchKey);
    }

    /**
     * Reached only through the local registration made in onStart.
     */
    private BroadcastReceiver payWeiXinBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("youkuang.wechat.pay".equals(intent.getAction())) {
                // A missing errCode extra reads as -1, so it falls into the failure branch.
                int errCode = intent.getIntExtra("errCode", -1);
                // 0 支付成功，-2 用户取消了支付，其他为支付失败
                if (errCode == 0) {
                    payComplete();
                } else if (errCode == -2) {
                    XToastUtils.info("您取消了支付");
                } else {
                    startOrderPayResultActivity("支付失败", false, 0);
                }
            }
        }
    };

    public void startOrderPayResultActivity(String dataEntity, boolean payStatus, double outTrade_no) {
        // A false payStatus only shows dataEntity as an error toast and returns; a true one goes
        // straight to payComplete.
        if (payStatus == false) {
            XToastUtils.error(dataEntity);
            return;
        }
        payComplete();
    }

    private void payComplete() {
        // Each guard returns silently apart from logging: no fragment, a fragment with no
        // activity, or a stored response without an order id.
        if (baseFragment == null) {
            Logger.e("jsPay_payComplete:baseFragment is null");
            return;
        }
        Logger.e("jsPay_payComplete:" + baseFragment + ",activity:" + baseFragment.getActivity());
        if (baseFragment.getActivity() == null) {
            return;
        }
        if (ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
            Log.e(TAG, "orderPaysimple=orderId is null");
            return;
        }
        //关闭支付页面
        Bundle bundle = new Bundle();
        // The whole response is passed to the result page under data, along with the action name
        // under jsPayKey and a fixed type of 5.
        bundle.putSerializable("data", onlinePayVO);
        bundle.putBoolean("payStatus", true);
        bundle.putInt("type", 5);
        bundle.putString("jsPayKey", jsPayBean.getName());
        // The receiver is unregistered before leaving, so a later broadcast cannot reach this
        // instance once its page is gone.
        onDestroy();
        baseFragment.openNewPage(OrderPayResultFragment.class, bundle);
        // Finishing the host activity closes the payment page after the result page has been
        // opened.
        baseFragment.getActivity().finish();
    }
}
