/*
 * Starts an Alipay app payment once a backend has signed the order. pay builds the order parameter
 * map and renders it twice through buildOrderParam: URL-encoded for the SDK, and raw as the
 * content to be signed. It posts the raw form to the sign endpoint. On code 0 it appends the
 * encoded sign and runs PayTask.payV2 on a pool thread. The SDK's result map comes back through
 * mHandler, which turns resultStatus into an int for the PayResultListener given at construction;
 * buildAuthInfoMap is a separate static helper that only assembles authorization parameters.
 */
package com.selvanor.youkuang.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.utils.DateUtil;
import com.selvanor.youkuang.utils.SystemUtil;
import com.selvanor.youkuang.utils.ThreadPoolUtils;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.net.JSONUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AliPay {
    private final String TAG = "AlipayMain:";
    public Activity activity;
    private PayResultListener payResultListener;
    /**
     * Tags the message sent from the pay thread; mHandler acts only on this what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives 0 for status 9000, 1 for 6001, 2 for 8000 and -1 for any other status, on
     * mHandler's thread.
     */
    public interface PayResultListener{
        //支付结果回调
        //resultCode为 0,1,2,-1
        void payResultCallback(int resultCode);
    }
    public AliPay(PayResultListener payResultListener){
        this.payResultListener = payResultListener;
    }

    public void pay(final Activity activity, String productName, String productDesc, String amount, String tradeNo, String notifyUrl,String extra,String alipays) {
        this.activity = activity;

        Map<String, String> params = buildOrderParamMap(productName, productDesc, amount, tradeNo, notifyUrl, alipays);
        // Both strings come from one map, so they share the same timestamp. The encoded values
        // form the SDK order string, and the raw values are what the server signs.
        String orderParam = buildOrderParam(params, true);
        String content = buildOrderParam(params, false);

        //获取对应应用的信息
        Map<String, Object> baseParams = new TreeMap<>();
        // baseParams is a TreeMap, so the form fields are handed over in key order.
        baseParams.put("appVersion", SystemUtil.getVersionName(activity));
        baseParams.put("appId", 2083);
        baseParams.put("alipayAppId", alipays);
        baseParams.put("content", content);
        // Sends app info plus the raw content to the signing endpoint. The reply is read as JSON
        // with code, message and data.sign.
        PostRequest postRequest = CustomPostRequest.post("https://api.paygate.example:9443/service-kamen-weixin/api/onlinePay/alipay_querysign").keepJson(true);
        postRequest.params(baseParams);
        postRequest.execute(new NoTipCallBack<String>(){
            @Override
            public void onSuccess(String response) throws Throwable {
                String xml = response.toString();
                try {
                    JSONObject json = new JSONObject(xml);
                    int code = json.getInt("code");
                    // Only code 0 goes on to payment; any other code toasts the server's message,
                    // or the fallback text when message is absent.
                    if(code == 0){
                        JSONObject data = JSONUtils.getJSONObject(json, "data", null);
                        String sign = JSONUtils.getString(data, "sign", "");
                        // An empty or missing sign stops here with a toast, so PayTask never
                        // starts.
                        if (ObjectUtils.isEmpty(sign)) {
                            XToastUtils.error("未查询到签名");
                            return;
                        }
                        String aliPaySign;
                        try {
                            // The sign is form-encoded like the other values in orderParam; if
                            // encoding fails, the raw sign is used instead.
                            aliPaySign = URLEncoder.encode(sign, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            aliPaySign = sign;
                            e.printStackTrace();
                        }
                        // The sign goes last, after the sorted pairs, e.g. "...&version=1.0&sign="
                        // followed by the encoded signature.
                        final String payInfo = orderParam + "&sign=" + aliPaySign;
                        Log.i(TAG,"pay_onSuccess_payInfo:"+payInfo);
                        // 支付宝 SDK 调用会阻塞，放到后台线程执行
                        ThreadPoolUtils.submit(new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                Log.i(TAG, "pay_result:" + result.toString());

                                // The result map goes to mHandler, so the listener runs on that
                                // handler's looper rather than on the pool thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        });


                    }else{
                        String message = JSONUtils.getString(json, "message", "操作错误");
                        XToastUtils.error(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that constructs this
     * object, and that thread must have one. Returning false lets Handler.handleMessage run as
     * well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payResultListener.payResultCallback(0);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        payResultListener.payResultCallback(1);
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        payResultListener.payResultCallback(2);
                    } else {
                        payResultListener.payResultCallback(-1);
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * Caller values are spliced unchanged between quotes in biz_content, e.g. amount "0.01"
     * becomes "total_amount":"0.01". The order expires after 30m.
     */
    public Map<String, String> buildOrderParamMap(String productName, String productDesc, String amount, String tradeNo, String notifyUrl, String alipays) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("app_id", alipays);
        String bizContent = "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + productName + "\",\"body\":\"" + productDesc + "\",\"out_trade_no\":\"" + tradeNo + "\"}";

        paramMap.put("biz_content", bizContent);
        paramMap.put("charset", "utf-8");
        paramMap.put("method", "alipay.trade.app.pay");
        paramMap.put("sign_type", "RSA2");

        // Local time in yyyy-MM-dd HH:mm:ss, written into both the encoded and the raw string.
        paramMap.put("timestamp", DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        paramMap.put("version", "1.0");

        paramMap.put("notify_url", notifyUrl);
        return paramMap;
    }

    /**
     * Sorts keys ascending by String order and joins them as key=value, with & between pairs and
     * none after the last. The map needs at least one entry; with none, keys.get(-1) throws. E.g.
     * {b=2, a=x y} encoded gives a=x+y&b=2.
     */
    public static String buildOrderParam(Map<String, String> map, boolean needEncode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            sb.append(buildKeyValue(key, map.get(key), needEncode));
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        sb.append(buildKeyValue(tailKey, map.get(tailKey), needEncode));
        return sb.toString();
    }

    /**
     * URLEncoder uses form encoding, so a space becomes + and an & or = inside a value becomes %26
     * or %3D, which keeps it from splitting the query.
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Returns the parameters unsigned, in a HashMap with no order. target_id is the current
     * millisecond count plus a fixed suffix, so calls in the same millisecond get the same value.
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String app_id ) {
        Map<String, String> arg = new HashMap<>();
        arg.put("app_id", app_id);
        arg.put("pid", pid);
        arg.put("apiname", "com.alipay.account.auth");
        arg.put("methodname", "alipay.open.auth.sdk.code.get");
        arg.put("app_name", "mc");
        arg.put("biz_type", "openservice");
        arg.put("product_id", "APP_FAST_LOGIN");
        arg.put("scope", "kuaijie");
        arg.put("target_id", System.currentTimeMillis() + "YKJ");
        arg.put("auth_type", "AUTHACCOUNT");
        arg.put("sign_type", "RSA2");
        return arg;
    }
}
