/*
 * Runs a WeChat Pay order in two steps. initPrepay builds the unified-order parameters in a sorted
 * map, signs them with the merchant key, posts them as XML from a pool thread and reads prepay_id
 * from the XML answer. The outcome goes to the main thread through the handler, which either shows
 * an error toast or calls sendPayReq. That method signs a second parameter set and sends it to the
 * WeChat client. callBackUrl is shared state read when the order is built, so setCallBackUrl must
 * run before initPrepay.
 */
package com.selvanor.youkuang.pay.wxpay;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.misavan.sdk.data.http.ServerSetting;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.utils.Md5Utils;
import com.selvanor.youkuang.utils.ThreadPoolUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信支付：用服务端给的商户号和商户密钥向微信统一下单（pay/unifiedorder）取得 prepay_id，
 * 再签名调起微信客户端。支付结果由 WXPayEntryActivity 以本地广播 "youkuang.wechat.pay"
 * （int errCode：0 成功，-2 取消，其他失败）送回发起支付的页面。
 */
public class WeChatPayMain {
    private final String TAG = "WeChatPayMain";
    /**
     * 与 WXEntryActivity 注册的应用 appId 相同。
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    private IWXAPI api;
    private String callBackUrl = "";
    /**
     * Bound to the main looper, so the posted toast and SDK call run on the UI thread while the
     * HTTP request runs on a pool thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public WeChatPayMain(IWXAPI api) {
        this.api = api;
    }

    /**
     * 微信支付结果通知地址（统一下单的 notify_url）
     */
    public void setCallBackUrl(String callBackUrl) {
        // Null becomes empty, so sign() leaves notify_url out and toXml writes an empty element
        // instead of the text null.
        this.callBackUrl = callBackUrl == null ? "" : callBackUrl;
    }

    /**
     * 统一下单并调起微信支付
     *
     * @param body       商品描述
     * @param totalFee   金额，单位分
     * @param outTradeNo 订单号
     * @param mchId      商户号
     * @param mchKey     商户密钥
     */
    public void initPrepay(final String body, final String totalFee, final String outTradeNo,
                           final String mchId, final String mchKey) {
        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                // TreeMap keeps keys in ascending order, which sign() relies on to build its
                // name-sorted string.
                Map<String, String> order = new TreeMap<>();
                order.put("appid", APP_ID);
                order.put("mch_id", mchId);
                order.put("nonce_str", nonceStr());
                order.put("body", body);
                order.put("out_trade_no", outTradeNo);
                order.put("total_fee", totalFee);
                order.put("spbill_create_ip", "127.0.0.1");
                order.put("notify_url", callBackUrl);
                order.put("trade_type", "APP");
                // sign() runs over the map before the sign entry exists, so the signature never
                // covers itself.
                order.put("sign", sign(order, mchKey));
                String prepayId = null;
                try {
                    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build();
                    Request request = new Request.Builder().url(UNIFIED_ORDER_URL)
                            .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), toXml(order)))
                            .build();
                    // execute() blocks until the answer arrives; this Runnable runs on the pool
                    // thread, not the main thread.
                    Response response = client.newCall(request).execute();
                    // A missing body becomes empty text, fromXml turns that into an empty map, and
                    // prepayId stays null.
                    String xml = response.body() == null ? "" : response.body().string();
                    Log.i(TAG, "unifiedorder:" + xml);
                    Map<String, String> answer = fromXml(xml);
                    // Both the transport-level return_code and the business result_code must be
                    // SUCCESS; otherwise prepayId stays null and the user sees the failure toast.
                    if ("SUCCESS".equals(answer.get("return_code")) && "SUCCESS".equals(answer.get("result_code"))) {
                        prepayId = answer.get("prepay_id");
                    }
                } catch (Exception e) {
                    // Network and parse errors end here and fall through to the failure toast with
                    // prepayId still null.
                    e.printStackTrace();
                }
                // Copied to a final local so the inner Runnable can capture it.
                final String id = prepayId;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null id and an empty id both count as failure.
                        if (id == null || id.length() == 0) {
                            XToastUtils.error("微信支付下单失败");
                            return;
                        }
                        sendPayReq(id, mchId, mchKey);
                    }
                });
            }
        });
    }

    /**
     * 调起微信客户端支付
     */
    private void sendPayReq(String prepayId, String mchId, String mchKey) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = mchId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // A fresh nonce, independent of the one used for the unified order.
        req.nonceStr = nonceStr();
        // Whole seconds since the epoch, e.g. 1700000000123 ms becomes the text 1700000000.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The client request is signed over lowercase names without underscores, unlike the order
        // fields; the TreeMap orders them appid, noncestr, package, partnerid, prepayid,
        // timestamp.
        Map<String, String> signParams = new TreeMap<>();
        signParams.put("appid", req.appId);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("package", req.packageValue);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("timestamp", req.timeStamp);
        req.sign = sign(signParams, mchKey);
        api.registerApp(APP_ID);
        // A false return from sendReq means the request was not handed to the WeChat client, and
        // the user is told to install it.
        if (!api.sendReq(req)) {
            XToastUtils.error("请先安装微信");
        }
    }

    private String nonceStr() {
        // 32 hex characters: a random UUID string with its four hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 微信签名：参数按名排序拼成 a=1&b=2，末尾加 &key=商户密钥，MD5 后转大写
     */
    private String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null and empty values are left out of the signed string, although toXml still sends
            // them, e.g. {a=1, b=, c=3} with key K hashes a=1&c=3&key=K.
            if (entry.getValue() == null || entry.getValue().length() == 0) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(key);
        return Md5Utils.toMD5(sb.toString()).toUpperCase();
    }

    private String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each value is wrapped in CDATA, so characters such as & or < in the body need no
            // escaping.
            sb.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                    .append("]]></").append(entry.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    private Map<String, String> fromXml(String xml) {
        Map<String, String> map = new TreeMap<>();
        // the fields inside the <xml> root
        Matcher matcher = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</\\1>").matcher(xml.replaceAll("</?xml>", ""));
        while (matcher.find()) {
            // A repeated tag name keeps its last value.
            map.put(matcher.group(1), matcher.group(2));
        }
        return map;
    }
}
