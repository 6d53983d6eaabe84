/*
 * Runs the same Alipay app-pay flow as a BaseBill subclass, first rejecting an empty notify URL
 * and adding a fixed seller_id to biz_content. pay builds the sorted order string twice and posts
 * the raw one, with the base form data from getBaseApiParams, to the sign endpoint. It then
 * appends the URL-encoded data.sign to the encoded string and runs PayTask.payV2 on a pool thread.
 * The SDK result returns through mHandler, which maps resultStatus to the listener codes 0, 1, 2
 * or -1.
 */
package com.selvanor.youkuang.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.BaseBill;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.data.http.AsyncHttpResponse;
import com.misavan.sdk.data.http.AsyncResponseHandler;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayMain extends BaseBill {
    /**
     * Written into biz_content as seller_id, so it is part of the signed content.
     */
    public static final String SELLER = "seller@shop.example";// 收款支付宝账号
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";// 商户pid
	public static final String APPID = "YOUR_ALIPAY_APP_ID";// 商户 appid


	public Activity activity;
	private PayResultListener payResultListener;
	/**
	 * Tags the message from the pay thread; mHandler handles only this value.
	 */
	private static final int SDK_PAY_FLAG = 1;

	public interface PayResultListener{
		//支付结果回调
		//resultCode为 0,1,2,-1
		void payResultCallback(int resultCode);
	}
	public AlipayMain(PayResultListener payResultListener){
		this.payResultListener = payResultListener;
	}

	/**
	 * 向服务器查询签名后调起支付宝支付
	 * @param activity:在那个窗口支付
	 * @param productName:产品名称title
	 * @param productDesc：产品信息
	 * @param amount：产品金额 字符类型 0.01
	 * @param tradeNo：交易流水号
	 * @param notifyUrl：后台支付结果接收地址
	 * @param plpay：支付宝 app_id
	 */
	public void pay(final Activity activity, String productName, String productDesc, String amount, String tradeNo, String notifyUrl,String plpay) {
		// An empty notify URL ends the payment with a toast before any request is built or sent.
		if(ObjectUtils.isEmpty(notifyUrl)){
			XToastUtils.error("回调地址不正确");
			return;
		}
		this.activity  = activity;
		Map<String, String> params = buildOrderParamMap(productName, productDesc, amount,tradeNo, notifyUrl,plpay);
		String orderParam = buildOrderParam(params, true);
		// The encoded string is what the SDK receives, and the raw string is what the server
		// signs; both come from one map, so they carry the same timestamp.
		String content = buildOrderParam(params, false);
		AsyncHttpPostFormData formData =getBaseApiParams(activity, true);
		formData.addFormData("content", content);
		formData.post("https://api.paygate.example:9443/service-app-api/api/onlinepay/alipay_querysign", new AsyncResponseHandler() {
			// A network failure is only printed, and the listener is never called.
			@Override
			public void onFailure(IOException e) {
				e.printStackTrace();
			}
			@Override
			public void onSuccess(AsyncHttpResponse asyncHttpResponse) {
				String json=asyncHttpResponse.getBody();
				try {
					JSONObject jsonObj = new JSONObject(json);
					// No code field is checked here. Whatever data.sign holds, including the empty
					// default, is appended to the order string.
					JSONObject data = JSONUtils.getJSONObject(jsonObj, "data", null);
					String sign = JSONUtils.getString(data, "sign", "");
					String aliPaySign;
					try {
						aliPaySign = URLEncoder.encode(sign, "utf-8");
					} catch (UnsupportedEncodingException e) {
						aliPaySign = sign;
						e.printStackTrace();
					}


					// The sign is appended last, after the sorted, encoded pairs.
					final String payInfo = orderParam + "&sign=" + aliPaySign;
					// 支付宝 SDK 调用会阻塞，放到后台线程执行
					ThreadPoolUtils.submit(new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(activity);
							Map<String,String> result = alipay.payV2(payInfo,true);
							Log.i("msp", result.toString());

							// The result goes to mHandler, so the listener runs on that handler's
							// looper, not on the pool thread.
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}



	/**
	 * Binds to the Looper of the constructing thread, because it is a field initializer. Returning
	 * false lets Handler.handleMessage also run.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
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
			}
			return false;
		}
	});

	/**
	 * 创建订单参数
	 * @param productName：商品标题 biz_content参数值里面的subject的值
	 * @param productDesc：商品描述 biz_content参数值里面的body
	 * @param amount：订单金额 total_amount
	 * @param tradeNo：订单号 out_trade_no
	 * @param notifyUrl：回调URL地址 参数notify_url
	 * @param plpay：支付宝 app_id
	 */
	private Map<String, String> buildOrderParamMap(String productName, String productDesc, String amount, String tradeNo, String notifyUrl,String plpay) {
		// Insertion order does not matter, because buildOrderParam sorts the keys.
		Map<String, String> paramMap = new HashMap();

		paramMap.put("app_id", plpay);

		// Caller values are placed between quotes unchanged, e.g. tradeNo "A1" becomes
		// "out_trade_no":"A1". seller_id comes from SELLER.
		String content = "{\"timeout_express\":\"30m\",\"seller_id\":\""+SELLER+"\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""+ amount+"\",\"subject\":\""+productName+"\",\"body\":\"" + productDesc + "\",\"out_trade_no\":\"" + tradeNo +"\"}";
		System.out.println("bizContent:::"+content);
		paramMap.put("biz_content", content);

		paramMap.put("charset", "utf-8");
		paramMap.put("method", "alipay.trade.app.pay");
		paramMap.put("sign_type", "RSA2");
		paramMap.put("timestamp", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		paramMap.put("version", "1.0");

		paramMap.put("notify_url", notifyUrl);
		return paramMap;
	}

	/**
	 * Keys are sorted ascending and joined with & between pairs and none after the last. An empty
	 * map makes keys.get(-1) throw. E.g. {charset=utf-8, app_id=x} gives app_id=x&charset=utf-8.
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
	 * Form encoding turns a space into + and escapes & and =, so a value cannot break the pair
	 * structure; if encoding fails, the raw value is appended.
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


}
