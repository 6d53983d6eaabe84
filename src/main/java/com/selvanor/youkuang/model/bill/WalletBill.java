/*
 * Wraps seven wallet and bank-card endpoints of the server API as callback-based calls. Each
 * public method follows the same path: it starts from the shared form returned by
 * getBaseApiParams, adds its own fields, and passes the endpoint, a Gson type token and the form
 * to callApi. It then turns the ApiResponse it gets back into either listener.onSuccess or
 * listener.onFailure. A response code of 0 is the only success case; any other code is passed on
 * with the server's message. The class keeps no state between calls.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.BankCardInfo;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;

import java.lang.reflect.Type;

/**
 * 钱包相关业务类
 */

public class WalletBill extends BaseBill {

    /**
     * 查询用户的可用钱包信息
     *
     * @param context  上下文环境
     * @param listener 回调
     */
    public void queryMyWalletInfo(Context context, final ActionCallbackListener<WalletInfo> listener) {

        // Every request starts from the base form built by BaseBill; this query adds no fields of
        // its own, so only those base fields are sent.
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        String apiUrl = "https://server.example:9443/service-api/api/sysUser/query_purse";
        // The anonymous TypeToken subclass keeps the full generic type ApiResponse<WalletInfo> at
        // runtime, which erasure would otherwise drop, so callApi can be told to build the result
        // as a WalletInfo.
        Type type = new TypeToken<ApiResponse<WalletInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                // The cast runs before the code is checked; a null result casts to null without
                // error, and on failure the value is simply not used.
                WalletInfo walletInfo = (WalletInfo) info.getResult();
                // Code 0 is the sole success value; for any other code the listener gets the
                // server's code and message instead of data.
                if (info.getCode() == 0) {
                    //成功
                    listener.onSuccess(walletInfo);
                } else {
                    //请求失败
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }


    /**
     * 查询联行号列表
     *
     * @param context  上下文环境
     * @param start    从第几条开始
     * @param limit    查询条数
     * @param listener 回调
     */
    public void queryBankList(Context context, int start, int limit, final ActionCallbackListener<BankCardInfo> listener) {

        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        // start and limit page through the list: for example, start 20 with limit 10 asks for the
        // ten entries after the first twenty.
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        String apiUrl = "https://server.example:9443/service-api/api/bank/query_list";
        // The list response is typed as a single BankCardInfo, so that one object is what
        // onSuccess receives for the page.
        Type type = new TypeToken<ApiResponse<BankCardInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                BankCardInfo bankCardInfo = (BankCardInfo) info.getResult();
                if (info.getCode() == 0) {
                    //成功
                    listener.onSuccess(bankCardInfo);
                } else {
                    //请求失败
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }


    /**
     * 查询用户的银行卡列表
     *
     * @param context  上下文环境
     * @param start    从第几条开始
     * @param limit    查询条数
     * @param listener 回调
     */
    public void queryMyBankCardList(Context context, int start, int limit, final ActionCallbackListener<BankCardInfo> listener) {

        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        // Same paging fields as queryBankList, but a different endpoint, returning the user's own
        // cards rather than the bank-code list.
        String apiUrl = "https://server.example:9443/service-api/api/userBank/query_list";
        Type type = new TypeToken<ApiResponse<BankCardInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                BankCardInfo bankCardInfo = (BankCardInfo) info.getResult();
                if (info.getCode() == 0) {
                    //成功
                    listener.onSuccess(bankCardInfo);
                } else {
                    //请求失败
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 删除银行卡
     *
     * @param context  上下文环境
     * @param id       银行卡ID
     * @param listener 回调
     */
    public void deleteBankCard(Context context, String id, final ActionCallbackListener<Void> listener) {

        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("id", id);
        String apiUrl = "https://server.example:9443/service-api/api/userBank/delete_bank_card";
        // Void marks a response with no payload, which is why success calls onSuccess(null)
        // instead of reading a result.
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                // The result is never read here, so only the code decides between success and
                // failure.
                if (info.getCode() == 0) {
                    //成功
                    listener.onSuccess(null);
                } else {
                    //请求失败
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 新增用户的银行卡
     *
     * @param context      上下文环境
     * @param bankId       所属银行
     * @param bankNum      卡号
     * @param bankStart    开户行
     * @param cardUserName 银行卡用户名称
     * @param phone        预留手机号
     * @param remarks      备注
     * @param listener     回调
     */
    public void addBankCard(Context context, String bankId, String bankNum, String bankStart, String cardUserName, String phone,
                            String remarks, final ActionCallbackListener<Void> listener) {

        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        // All six card fields are added as given; no checks are made on them before the call.
        apiParams.addFormData("bankId", bankId);
        apiParams.addFormData("bankNum", bankNum);
        apiParams.addFormData("bankStart", bankStart);
        apiParams.addFormData("cardUserName", cardUserName);
        apiParams.addFormData("phone", phone);
        apiParams.addFormData("remarks", remarks);
        String apiUrl = "https://server.example:9443/service-api/api/userBank/add_bank_card";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    //成功
                    listener.onSuccess(null);
                } else {
                    //请求失败
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }


    /**
     * 新增提现记录
     *
     * @param context  上下文环境
     * @param cardId   银行卡id
     * @param money    提现金额
     * @param remarks  备注
     * @param listener 回调
     */
    public void addWithdrawals(Context context, String cardId, double money,
                               String remarks, final ActionCallbackListener<Void> listener) {

        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("cardId", cardId);
        // The amount is handed to addFormData as a double; no rounding or formatting happens in
        // this method.
        apiParams.addFormData("money", money);
        apiParams.addFormData("remarks", remarks);
        String apiUrl = "https://server.example:9443/service-api/api/accountWithdraw/add_withdraw";
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    //成功
                    listener.onSuccess(null);
                } else {
                    //请求失败
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }


    /**
     * 查询用户钱包流水列表
     *
     * @param context  上下文环境
     * @param start    从第几条开始
     * @param limit    查询条数
     * @param listener 回调
     */
    public void queryMyWalletDetailsList(Context context, int start, int limit, final ActionCallbackListener<WalletInfo> listener) {

        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        // Wallet history uses the same start/limit paging, and its page is read into a WalletInfo
        // just like queryMyWalletInfo.
        String apiUrl = "https://server.example:9443/service-api/api/balanceLog/query_list";
        Type type = new TypeToken<ApiResponse<WalletInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                WalletInfo walletInfo = (WalletInfo) info.getResult();
                if (info.getCode() == 0) {
                    //成功
                    listener.onSuccess(walletInfo);
                } else {
                    //请求失败
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

}
