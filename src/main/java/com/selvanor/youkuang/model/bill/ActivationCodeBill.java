/*
 * Activation-code and VIP requests. Each method builds the shared form parameters from BaseBill,
 * with the token attached, adds its own fields and posts them through callApi. A Gson TypeToken
 * tells the response parser which result type to build. In every callback, code 0 goes to
 * onSuccess and any other code goes to onFailure with the server code and message.
 * queryCurrentUser also writes the user to the cache before notifying the listener.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.ActivationCodeInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.WxOrderInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;

import java.util.List;

/**
 * 激活码
 */
public class ActivationCodeBill
  extends BaseBill
{
  /**
   * Pages the product list using start and limit as given. The base parameters already carry the
   * same appOfficeId value that is added again here.
   */
  public void queryList(Context context, int start, int limit, final ActionCallbackListener<List<ActivationCodeInfo.ActivationCodeBo>> listener)
  {
    AsyncHttpPostFormData params = getBaseApiParams(context, true);
    params.addFormData("start", start);
    params.addFormData("appOfficeId", "863436862147760128");
    params.addFormData("limit", limit);

    callApi("https://server.example:9443/service-promotion-weixin/api/gkVipProduct/list", new TypeToken<ApiResponse<ActivationCodeInfo>>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        // The cast runs before the code check, but info is only read when the code is 0.
        ActivationCodeInfo info = (ActivationCodeInfo)response.getResult();
        if (response.getCode() == 0) {
          listener.onSuccess(info.getList());
        } else {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
  
  /**
   * Takes no fields beyond the base parameters; the token alone identifies the user.
   */
  public void queryCurrentUser(final Context context, final ActionCallbackListener<UserInfo> listener)
  {
    AsyncHttpPostFormData params = getBaseApiParams(context, true);


    callApi("https://server.example:9443/service-app-api/api/user/query_user", new TypeToken<ApiResponse<UserInfo>>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        if (response.getCode() == 0)
        {
          UserInfo info = (UserInfo)response.getResult();
          // The user is cached before onSuccess, so code run by the listener can already read the
          // cached user.
          ActivationCodeBill.this.cacheManager.saveUserInfo(context, info);
          listener.onSuccess(info);
        }
        else
        {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
  
  /**
   * Calls getApiPublicParams directly, which gives the same result as getBaseApiParams. cdKey is
   * the code being redeemed, and targetUserMobile is sent alongside it.
   */
  public void buy(Context context, String cdKey, String targetUserMobile, final ActionCallbackListener<String> listener)
  {
    AsyncHttpPostFormData params = getApiPublicParams(context, true);
    params.addFormData("cdKey", cdKey);
    params.addFormData("targetUserMobile", targetUserMobile);



    // Uses the raw ApiResponse type, so no result object is parsed. Success passes only the fixed
    // message string.
    callApi("https://server.example:9443/service-app-api/api/vipRechargeCard/recharge", new TypeToken<ApiResponse>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        if (response.getCode() == 0) {
          listener.onSuccess("激活成功");
        } else {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
  
  /**
   * Requests an order for productId. On code 0 the listener receives the parsed WxOrderInfo.
   */
  public void createOrder(Context context, String productId, final ActionCallbackListener<WxOrderInfo> listener)
  {
    AsyncHttpPostFormData params = getApiPublicParams(context, true);
    params.addFormData("productId", productId);

    callApi("https://server.example:9443/service-promotion-weixin/api/gkVipOrder/add", new TypeToken<ApiResponse<WxOrderInfo>>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        if (response.getCode() == 0)
        {
          WxOrderInfo info = (WxOrderInfo)response.getResult();
          listener.onSuccess(info);
        }
        else
        {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
}
