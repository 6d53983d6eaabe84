package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.OrderInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.utils.Md5Utils;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;

import java.lang.reflect.Type;

/**
 * 订单与支付业务：在线支付单（支付宝、微信、农行）的创建和查询，钱包支付，商城订单的详情、删除和确认收货。
 * <p>
 * An online payment order ("支付单") is created for a business order of a given type (2 商城订单,
 * 4 人脸服务, 6 预缴物业费 …) whose id travels in bizContent as {"key": businessId}. Its answer is
 * OrderInfo: id and state of the payment order at the top, and the same order again under "map".
 * The wallet password is sent as payPass = UPPER(MD5(UPPER(MD5(password)) + signTime)), as in the
 * other bills.
 */
public class OrderBill extends BaseBill {

    /**
     * 创建在线支付单（支付宝、微信）
     *
     * @param context    上下文环境
     * @param type       业务类型
     * @param money      支付金额（元）
     * @param bizContent 业务参数 JSON，如 {"key":"业务订单ID"}
     * @param listener   回调
     */
    public void create(Context context, int type, String money, String bizContent,
                       final ActionCallbackListener<OrderInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("type", type);
        apiParams.addFormData("money", money);
        apiParams.addFormData("bizContent", bizContent);
        String apiUrl = "https://server.example:9443/service-api/api/onlinePayOrder/create_order";
        Type resultType = new TypeToken<ApiResponse<OrderInfo>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, orderCallback(listener));
    }

    /**
     * 创建农行支付单：the answer also carries abcToken for the ABC bank app.
     *
     * @param context    上下文环境
     * @param type       业务类型
     * @param money      支付金额（元）
     * @param bizContent 业务参数 JSON，如 {"key":"业务订单ID"}
     * @param listener   回调
     */
    public void createABC(Context context, int type, String money, String bizContent,
                          final ActionCallbackListener<OrderInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("type", type);
        apiParams.addFormData("money", money);
        apiParams.addFormData("bizContent", bizContent);
        String apiUrl = "https://server.example:9443/service-api/api/onlinePayOrder/create_abc_order";
        Type resultType = new TypeToken<ApiResponse<OrderInfo>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, orderCallback(listener));
    }

    /**
     * 查询在线支付单的支付状态：state 0 处理中，1 成功，2 失败
     *
     * @param context  上下文环境
     * @param id       支付单ID
     * @param listener 回调
     */
    public void query(Context context, String id, final ActionCallbackListener<OrderInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        String apiUrl = "https://server.example:9443/service-api/api/onlinePayOrder/query";
        Type resultType = new TypeToken<ApiResponse<OrderInfo>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, orderCallback(listener));
    }

    /**
     * 钱包余额支付业务订单
     *
     * @param context     上下文环境
     * @param type        业务类型
     * @param orderId     业务订单ID
     * @param payPassword 支付密码
     * @param listener    回调
     */
    public void pay(Context context, int type, String orderId, String payPassword,
                    final ActionCallbackListener<OrderInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("type", type);
        apiParams.addFormData("orderId", orderId);
        apiParams.addFormData("payPass", Md5Utils.toMD5(Md5Utils.toMD5(payPassword).toUpperCase() + getSignTime()).toUpperCase());
        String apiUrl = "https://server.example:9443/service-api/api/onlinePayOrder/pay_order_bywallet";
        Type resultType = new TypeToken<ApiResponse<OrderInfo>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, orderCallback(listener));
    }

    /**
     * 钱包余额缴纳物业费账单（communityCostBills/add_order 创建的账单）
     *
     * @param context     上下文环境
     * @param orderId     物业费账单ID
     * @param payPassword 支付密码
     * @param listener    回调
     */
    public void communityHouseCostPay(Context context, String orderId, String payPassword,
                                      final ActionCallbackListener<OrderInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", orderId);
        apiParams.addFormData("payPass", Md5Utils.toMD5(Md5Utils.toMD5(payPassword).toUpperCase() + getSignTime()).toUpperCase());
        String apiUrl = "https://server.example:9443/service-api/api/communityCostBills/pay_order_bywallet";
        Type resultType = new TypeToken<ApiResponse<OrderInfo>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, orderCallback(listener));
    }

    /**
     * 查询商城订单详情（结果在 OrderInfo.map）
     *
     * @param context  上下文环境
     * @param orderId  订单ID
     * @param listener 回调
     */
    public void queryOrderDetails(Context context, String orderId, final ActionCallbackListener<OrderInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", orderId);
        String apiUrl = "https://server.example:9443/service-api/api/mall/mallOrder/query";
        Type resultType = new TypeToken<ApiResponse<OrderInfo>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, orderCallback(listener));
    }

    /**
     * 删除商城订单
     *
     * @param context  上下文环境
     * @param id       订单ID
     * @param listener 回调
     */
    public void delete(Context context, String id, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        String apiUrl = "https://server.example:9443/service-api/api/mall/mallOrder/delete_order";
        Type resultType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, voidCallback(listener));
    }

    /**
     * 商城订单确认收货
     *
     * @param context  上下文环境
     * @param id       订单ID
     * @param listener 回调
     */
    public void receipt(Context context, String id, final ActionCallbackListener<Void> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        String apiUrl = "https://server.example:9443/service-api/api/mall/mallOrder/receipt";
        Type resultType = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, resultType, apiParams, voidCallback(listener));
    }

    private ApiCallbackListener<ApiResponse> orderCallback(final ActionCallbackListener<OrderInfo> listener) {
        return new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((OrderInfo) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        };
    }

    private ApiCallbackListener<ApiResponse> voidCallback(final ActionCallbackListener<Void> listener) {
        return new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess(null);
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        };
    }
}
