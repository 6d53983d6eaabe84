/*
 * Fetches the home page layout configuration for a caller-supplied appOfficeId as a list of
 * HomeLayoutInfo. It uses the same BaseBill form, Gson type token and callApi flow as the goods
 * calls.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.HomeLayoutInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;

import java.util.List;

public class HomeLayoutConfigBill extends BaseBill {

    public void queryLayoutConfig(final Context acty, final String appOfficeId, final ActionCallbackListener<List<HomeLayoutInfo>> callback) {
        // The base form uses the flag true, with appOfficeId as the only added field.
        AsyncHttpPostFormData formData = super.getBaseApiParams(acty, true);
        formData.addFormData("appOfficeId", appOfficeId);
        TypeToken typeRequest = new TypeToken<ApiResponse<List<HomeLayoutInfo>>>() {
        };
        super.callApi("https://api.shop.example:9443/service-promotion-weixin/api/XMallIndexConfig/list", typeRequest.getType(), formData, new ApiCallbackListener<ApiResponse>() {
            @Override
            public void onCallback(ApiResponse response) {
                // The cast runs before the code check, but the result reaches the caller only when
                // the code is 0.
                List<HomeLayoutInfo> result = (List<HomeLayoutInfo>) response.getResult();
                if (response.getCode() == 0) {// 提交成功
                    callback.onSuccess(result);
                } else {
                    // Every failure reaches the caller as code 1 with the server's message, so
                    // unlike GoodsBill, the server's own code is not passed through.
                    callback.onFailure(1, response.getMessage());
                }

            }
        });
    }
}
