/*
 * Starts Alipay or WeChat payment for three kinds of order and sends success to a shared result
 * page. Each create*Pay method posts the order id to a pre-order endpoint and stores the returned
 * OnlinePayVO in a field. It then hands off to payToALi or weixinPay, both of which read the
 * stored goods name and VO. Alipay reports back by calling payResultCallback on this object, while
 * WeChat results arrive as a local broadcast caught by the receiver registered in the constructor.
 * Either success path ends in payComplete, which unregisters the receiver, opens
 * OrderPayResultFragment and finishes the host activity.
 */
package com.selvanor.youkuang.pay;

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
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.utils.NumberUtil;

import java.util.Map;
import java.util.TreeMap;

public class PayMain implements AliPay.PayResultListener {

    private final String TAG = "JsPayActivity";

    /**
     * Registered by onStart and removed by onDestroy. When the intent has no errCode, the value
     * defaults to -1, which lands in the failure branch.
     */
    private BroadcastReceiver payWeiXinBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("youkuang.wechat.pay".equals(intent.getAction())) {
                int stringExtra = intent.getIntExtra("errCode", -1);
                // An errCode of 0 counts as success and -2 as a user cancel with an info toast.
                // Any other code, e.g. -1, shows a "支付失败" error toast through
                // startOrderPayResultActivity with paySuccess false.
                if (stringExtra == 0) {
                    payComplete();
                } else if (stringExtra == -2) {
                    XToastUtils.info("您取消了支付");
                } else {
                    startOrderPayResultActivity("支付失败", false, 0);
                }
            }
        }
    };
    public static final int PAY_TYPE_ALI = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    /**
     * The host page. It supplies the context for broadcasts and the WeChat API, the activity for
     * Alipay, and the navigation target in payComplete.
     */
    private BaseFragment baseFragment;
    /**
     * Starts as an empty instance and is replaced by each successful pre-order response, so
     * payComplete and payToALi read the latest server reply.
     */
    private OnlinePayVO onlinePayVO = new OnlinePayVO();
    private IProgressLoader progressLoader;
    /**
     * Set by each create*Pay method and read later by weixinPay and payToALi. Calling those two
     * directly, without a create call first, leaves the goods name null.
     */
    private String mGoodsName;

    private int payType;

    /**
     * Registers the WeChat result receiver at once, so the owner must call onDestroy when finished
     * unless payComplete has already done so.
     */
    public PayMain(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        progressLoader = baseFragment.getProgressLoader();
        onStart();
    }

    public void createCouponPay(final int payType, String orderId, String goodsName) {
        mGoodsName = goodsName;
        String api;
        // TreeMap keeps the parameters ordered by key when they are sent.
        Map<String, String> params = new TreeMap<>();
        // Only PAY_TYPE_ALI picks the Alipay endpoint. Every other value, not just
        // PAY_TYPE_WECHAT, builds the WeChat request.
        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
            api = "XMallCouponsOrder/alipay/pre_buy";
        } else {
            params.put("wxAppId", "YOUR_WECHAT_APP_ID");
            api = "XMallCouponsOrder/wxa/pre_buy";
        }
        String url = "https://pay.example:9443/service-promotion-weixin/api/" + api;
        params.put("orderId", orderId);
        CustomPostRequest.post(url).params(params).accessToken(true)
                .execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
                    @Override
                    public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                        progressLoader.dismissLoading();
                        // The response is stored before it is checked, so even a rejected reply
                        // replaces the earlier VO.
                        PayMain.this.onlinePayVO = onlinePayVO;
                        // Both pay money and order id must be present. Without them no payment
                        // starts and the user sees "创建订单失败".
                        if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                            Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                            XToastUtils.error("创建订单失败");
                            return;
                        }
                        // Only payType 1 or 2 starts a payment here. Any other value still sends
                        // the WeChat pre-order request but launches nothing after it succeeds.
                        if (payType == PAY_TYPE_ALI) {
                            payToALi();
                        } else if (payType == PAY_TYPE_WECHAT) {
                            // payMoney is turned into a String by concatenation before it is
                            // passed to weixinPay.
                            weixinPay(onlinePayVO.getPayMoney() + "", onlinePayVO.getWx_callback_url(),
                                    onlinePayVO.getOrderId(), onlinePayVO.getWx_mchid(), onlinePayVO.getWx_mchkey());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base callback runs first, then the server's display message is shown
                        // as a toast and the loader is hidden.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                        progressLoader.dismissLoading();
                    }
                });
    }

    /**
     * Follows the same flow as createCouponPay, but uses the offline-order endpoints and sends the
     * parameters as a JSON body built by Gson instead of form parameters.
     */
    public void createLocalMallPay(final int payType, String orderId, String goodsName) {
        mGoodsName = goodsName;
        String api;
        Map<String, String> params = new TreeMap<>();
        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
            api = "ykjServiceStationOfflineOrder/alipay/pre_pay";
        } else {
            params.put("wxAppId", "YOUR_WECHAT_APP_ID");
            api = "ykjServiceStationOfflineOrder/wxa/pre_buy";
        }
        String url = "https://pay.example:9443/service-app-api/api/" + api;
        params.put("orderId", orderId);
        CustomPostRequest.post(url).upJson(new Gson().toJson(params)).accessToken(true)
                .execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
                    @Override
                    public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                        progressLoader.dismissLoading();
                        PayMain.this.onlinePayVO = onlinePayVO;
                        if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                            Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                            XToastUtils.error("创建订单失败");
                            return;
                        }
                        if (payType == PAY_TYPE_ALI) {
                            payToALi();
                        } else if (payType == PAY_TYPE_WECHAT) {
                            weixinPay(onlinePayVO.getPayMoney() + "", onlinePayVO.getWx_callback_url(),
                                    onlinePayVO.getOrderId(), onlinePayVO.getWx_mchid(), onlinePayVO.getWx_mchkey());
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

    //商城支付
    public void createMallPay(final int payType, String orderId, String goodsName) {
        // Handles the request and response the same way as createCouponPay, differing only in the
        // order endpoint path.
        mGoodsName = goodsName;
        String api;
        Map<String, String> params = new TreeMap<>();
        if (payType == PAY_TYPE_ALI) {
            params.put("alipayAppId", "YOUR_ALIPAY_APP_ID");
            api = "XMallOrder/alipay/pre_buy";
        } else {
            params.put("wxAppId", "YOUR_WECHAT_APP_ID");
            api = "XMallOrder/wxa/pre_buy";
        }
        String url = "https://pay.example:9443/service-promotion-weixin/api/" + api;
        params.put("orderId", orderId);
        CustomPostRequest.post(url).params(params).accessToken(true)
                .execute(new TipProgressLoadingCallBack<OnlinePayVO>(progressLoader) {
                    @Override
                    public void onSuccess(OnlinePayVO onlinePayVO) throws Throwable {
                        progressLoader.dismissLoading();
                        PayMain.this.onlinePayVO = onlinePayVO;
                        if (ObjectUtils.isEmpty(onlinePayVO.getPayMoney()) || ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
                            Log.e(TAG, "创建订单失败,参数错误:" + onlinePayVO.toString());
                            XToastUtils.error("创建订单失败");
                            return;
                        }
                        if (payType == PAY_TYPE_ALI) {
                            payToALi();
                        } else if (payType == PAY_TYPE_WECHAT) {
                            weixinPay(onlinePayVO.getPayMoney() + "", onlinePayVO.getWx_callback_url(),
                                    onlinePayVO.getOrderId(), onlinePayVO.getWx_mchid(), onlinePayVO.getWx_mchkey());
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

    /**
     * 注册微信支付结果广播
     */
    public void onStart() {
        // Listens only for the action the receiver checks, on the local broadcast bus, so only
        // broadcasts sent within this app reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("youkuang.wechat.pay");
        LocalBroadcastManager.getInstance(baseFragment.getContext()).registerReceiver(payWeiXinBroadcastReceiver,
                filter);
    }

    /**
     * Unregisters through the same fragment context that onStart used. payComplete calls this
     * itself before leaving the page.
     */
    public void onDestroy() {
        LocalBroadcastManager.getInstance(baseFragment.getContext()).unregisterReceiver(payWeiXinBroadcastReceiver);
    }

    /**
     * 发起微信支付
     *
     * @param price
     * @param orderId
     */
    public void weixinPay(String price, String wx_callback_url, String orderId, String weixinMoid, String weixinMoidkey) {
        // Builds a fresh IWXAPI and WeChatPayMain on each call, and nothing here keeps them
        // between payments.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(baseFragment.getContext(), "YOUR_WECHAT_APP_ID", false);
        WeChatPayMain weChatPayMain = new WeChatPayMain(wxapi);
        // initPrepay receives the result of the yuan-to-fen helper as the amount, not the raw
        // price string.
        String pricePoints = NumberUtil.yuanTofen(price);
        weChatPayMain.setCallBackUrl(wx_callback_url);
        System.out.println("JsPayActivityonSuccess_weixinPay:" + wxapi + ",pricePoints:" + pricePoints);
        weChatPayMain.initPrepay(mGoodsName, pricePoints,
                orderId, weixinMoid, weixinMoidkey);

    }

    /**
     * No activity is started here. A failure only shows the message as an error toast, and success
     * goes through payComplete.
     */
    public void startOrderPayResultActivity(String message, boolean paySuccess, double amount) {
        if (!paySuccess) {
            XToastUtils.error(message);
            return;
        }
        payComplete();
    }

    /**
     * 支付宝支付
     */
    private void payToALi() {
        try {
            // Every Alipay argument comes from the stored onlinePayVO, so this must run only after
            // a pre-order response has been saved.
            String price = onlinePayVO.getPayMoney() + "";
            String orderNo = onlinePayVO.getOrderId();
            String notifyURL = onlinePayVO.getAlipay_callback_url();
            String partnerId = onlinePayVO.getAlipay_seller_id();
            String appId = onlinePayVO.getAlipay_appid();

            // Passing this as the listener makes AliPay report its outcome to payResultCallback.
            // Any exception is printed and swallowed, so the user sees no toast.
            AliPay aliPay = new AliPay(this);
            aliPay.pay(baseFragment.getActivity(), mGoodsName, mGoodsName,
                    price, orderNo, notifyURL, partnerId, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payResultCallback(int rspCode) {
        // Codes 0 and 2 both count as success and 1 as a cancel. Any other code is shown as an
        // error with the code appended, e.g. 4 gives "支付失败4".
        if (rspCode == 0 || rspCode == 2) {//支付成功
            payComplete();
        } else if (rspCode == 1) {//支付取消
            XToastUtils.info("您取消了支付");
        } else {//支付失败
            startOrderPayResultActivity("支付失败" + rspCode, false, 0);
        }
    }

    /**
     * 支付完成并且支付成功，跳转到支付结果界面
     */
    private void payComplete() {
        // Each guard returns silently. A missing fragment, a missing activity or a VO without an
        // order id means no result page is shown.
        if (baseFragment == null) return;
        if (baseFragment.getActivity() == null) return;
        if (ObjectUtils.isEmpty(onlinePayVO.getOrderId())) {
            return;
        }
        Bundle bundle = new Bundle();
        // The result page receives the whole OnlinePayVO under "data", along with payStatus true
        // and type 5.
        bundle.putSerializable("data", onlinePayVO);
        bundle.putBoolean("payStatus", true);
        bundle.putInt("type", 5);
        // Unregisters the receiver while the fragment still has its context and before the
        // activity finishes, so no later WeChat broadcast reaches this object.
        onDestroy();
        baseFragment.openNewPage(OrderPayResultFragment.class, bundle);
        baseFragment.getActivity().finish();
    }


}
