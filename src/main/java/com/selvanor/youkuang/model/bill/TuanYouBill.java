/*
 * Wraps the fuel-station server endpoints: each public method builds a form, sends it, and turns
 * the ApiResponse into an onSuccess or onFailure call on the given listener, returning nothing
 * itself. Most requests go through the inherited callApi with the shared base parameters and a
 * Gson TypeToken that names the payload type. The one-time code request instead uses the
 * tuanYouCall field and counts code 200 as success, while every other method counts code 0. The
 * list query never hands on a null list, and the filter query parses its result before passing it
 * on.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.GasolineStationInfo;
import com.selvanor.youkuang.model.bo.GasolineStationSearchInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.selvanor.youkuang.model.call.TuanYouCall;
import com.selvanor.youkuang.model.vo.GasolineListQueryVo;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 团油（加油）业务：油站列表与筛选条件、团油授权码、油站横幅地址。
 */
public class TuanYouBill extends BaseBill {

    /**
     * Used only by getTuanYouCode; every other request goes through the inherited callApi.
     */
    private TuanYouCall tuanYouCall = new TuanYouCall();

    /**
     * 按手机号获取团油授权码。
     * <p>
     * Sent as GET through TuanYouCall with no base parameters; the answer follows the 团油 style
     * {code:200, message, result:"授权码"}, so success is code 200.
     *
     * @param mobile   手机号
     * @param listener 回调
     */
    public void getTuanYouCode(String mobile, final ActionCallbackListener<String> listener) {
        // A bare form rather than getBaseApiParams, so only the phone number is sent, with no base
        // fields.
        AsyncHttpPostFormData apiParams = new AsyncHttpPostFormData();
        apiParams.addFormData("phone", mobile);
        String apiUrl = "https://server.example:9443/service-api/api/tuanYou/get_secret_code";
        tuanYouCall.callApi(apiUrl, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                // A reply with code 0, which means success for every other method here, counts as
                // a failure on this path.
                if (info.getCode() == 200) {
                    listener.onSuccess((String) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 获取油站详情页的授权码（authCode）
     *
     * @param context  上下文环境
     * @param mobile   手机号
     * @param listener 回调
     */
    public void getOpenId(Context context, String mobile, final ActionCallbackListener<String> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("mobile", mobile);
        String apiUrl = "https://server.example:9443/service-api/api/tuanYou/get_open_id";
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can read
        // the result field as a String instead of an untyped value.
        Type type = new TypeToken<ApiResponse<String>>() {
        }.getType();
        // Shares stringCallback with getGhOpenIdByMobile, so both treat code 0 as success.
        callApi(apiUrl, type, apiParams, stringCallback(listener));
    }

    /**
     * 按手机号获取油站横幅地址
     *
     * @param context  上下文环境
     * @param mobile   手机号
     * @param name     用户名
     * @param listener 回调
     */
    public void getGhOpenIdByMobile(Context context, String mobile, String name, final ActionCallbackListener<String> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        apiParams.addFormData("mobile", mobile);
        apiParams.addFormData("name", name);
        String apiUrl = "https://server.example:9443/service-api/api/tuanYou/get_gh_open_id";
        Type type = new TypeToken<ApiResponse<String>>() {
        }.getType();
        // Both mobile and name are added even when empty; nothing here checks them.
        callApi(apiUrl, type, apiParams, stringCallback(listener));
    }

    /**
     * 查询油站列表筛选条件：the answer holds each filter as JSON array text, which is parsed into
     * the typed lists before the listener gets it.
     *
     * @param context  上下文环境
     * @param listener 回调
     */
    public void queryWhere(Context context, final ActionCallbackListener<GasolineStationSearchInfo> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        String apiUrl = "https://server.example:9443/service-api/api/tuanYou/query_where";
        Type type = new TypeToken<ApiResponse<GasolineStationSearchInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                // Casting before the code check is harmless, because a null result casts to null
                // and error replies are handled below.
                GasolineStationSearchInfo searchInfo = (GasolineStationSearchInfo) info.getResult();
                // On code 0 the result may still be null, so the next branch reports -1 with a
                // fixed message and the listener never gets a null success.
                if (info.getCode() == 0 && searchInfo != null) {
                    // parse() fills the typed lists from the array text, so it must run before the
                    // listener sees searchInfo.
                    searchInfo.parse();
                    listener.onSuccess(searchInfo);
                } else if (info.getCode() == 0) {
                    listener.onFailure(-1, "筛选条件为空");
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * 查询油站列表
     *
     * @param context  上下文环境
     * @param queryVo  查询条件：经纬度、距离、油站品牌、油号、排序
     * @param start    从第几条开始
     * @param limit    查询条数
     * @param listener 回调，得到本页油站（无数据时为空列表）
     */
    public void queryList(Context context, GasolineListQueryVo queryVo, int start, int limit,
                          final ActionCallbackListener<List<GasolineStationInfo.GasolineStationVo>> listener) {
        AsyncHttpPostFormData apiParams = getBaseApiParams(context, true);
        // queryVo is read directly, so it must not be null; each getter's value is sent as it is.
        apiParams.addFormData("longitude", queryVo.getLongitude());
        apiParams.addFormData("latitude", queryVo.getLatitude());
        apiParams.addFormData("distance", queryVo.getDistance());
        apiParams.addFormData("gasType", queryVo.getGasType());
        apiParams.addFormData("oilNo", queryVo.getOilNo());
        apiParams.addFormData("orderType", queryVo.getOrderType());
        // start and limit are sent unchecked; the server does any paging bounds.
        apiParams.addFormData("start", start);
        apiParams.addFormData("limit", limit);
        String apiUrl = "https://server.example:9443/service-api/api/tuanYou/query_list";
        // The payload is the GasolineStationInfo wrapper, but only its inner list reaches the
        // listener.
        Type type = new TypeToken<ApiResponse<GasolineStationInfo>>() {
        }.getType();
        callApi(apiUrl, type, apiParams, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    GasolineStationInfo stationInfo = (GasolineStationInfo) info.getResult();
                    List<GasolineStationInfo.GasolineStationVo> list = null;
                    if (stationInfo != null) {
                        list = stationInfo.getList();
                    }
                    // A null wrapper or a null list both become a new empty list, so callers can
                    // iterate without a null check.
                    listener.onSuccess(list != null ? list : new ArrayList<GasolineStationInfo.GasolineStationVo>());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        });
    }

    /**
     * The result is cast to String with no null check, so a code 0 reply with no payload reaches
     * onSuccess as null.
     */
    private ApiCallbackListener<ApiResponse> stringCallback(final ActionCallbackListener<String> listener) {
        return new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse info) {
                if (info.getCode() == 0) {
                    listener.onSuccess((String) info.getResult());
                } else {
                    listener.onFailure(info.getCode(), info.getMessage());
                }
            }
        };
    }
}
