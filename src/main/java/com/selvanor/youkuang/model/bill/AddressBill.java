/*
 * Create, read, update and delete requests for the user's saved addresses. Each method starts from
 * BaseBill's shared form parameters, with the token included, adds its own fields and posts them
 * through callApi. The callback sends code 0 to onSuccess and every other code to onFailure with
 * the server code and message. Only the list query parses a result; the write calls are typed as
 * Void and report success with null.
 */
package com.selvanor.youkuang.model.bill;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.AddressInfo;
import com.selvanor.youkuang.model.call.ApiCallbackListener;
import com.selvanor.youkuang.model.call.ApiResponse;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;

public class AddressBill extends BaseBill
{
  /**
   * start and limit are sent unchanged for paging. The whole AddressInfo is passed on rather than
   * just its list.
   */
  public void queryAddressList(Context context, int start, int limit, final ActionCallbackListener<AddressInfo> listener)
  {
    AsyncHttpPostFormData params = getBaseApiParams(context, true);
    
    params.addFormData("start", start);
    params.addFormData("limit", limit);
    callApi("https://server.example:9443/service-api/api/userAddress/query_list", new TypeToken<ApiResponse<AddressInfo>>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        // Read before the code check but handed on only when the code is 0.
        AddressInfo addressInfo = (AddressInfo)response.getResult();
        
        if (response.getCode() == 0)
        {
          listener.onSuccess(addressInfo);
        }
        else
        {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
  
  /**
   * Creates an address from an area id, a street address and a contact name and mobile. Nothing is
   * validated before sending, so empty or null values go straight to the form.
   */
  public void addAddress(Context context, String sysAreaId, String address, String name, String mobile, final ActionCallbackListener<Void> listener)
  {
    AsyncHttpPostFormData params = getBaseApiParams(context, true);
    params.addFormData("sysAreaId", sysAreaId);
    params.addFormData("address", address);
    params.addFormData("name", name);
    params.addFormData("mobile", mobile);

    // ApiResponse<Void> means there is no result body to parse, so the listener is told success
    // with null.
    callApi("https://server.example:9443/service-api/api/userAddress/add_address", new TypeToken<ApiResponse<Void>>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        if (response.getCode() == 0)
        {
          listener.onSuccess(null);
        }
        else
        {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
  
  /**
   * Same fields as addAddress plus the id of the address to change.
   */
  public void updateAddress(Context context, String id, String sysAreaId, String address, String name, String mobile, final ActionCallbackListener<Void> listener)
  {
    AsyncHttpPostFormData params = getBaseApiParams(context, true);
    params.addFormData("id", id);
    params.addFormData("sysAreaId", sysAreaId);
    params.addFormData("address", address);
    params.addFormData("name", name);
    params.addFormData("mobile", mobile);


    callApi("https://server.example:9443/service-api/api/userAddress/update_address", new TypeToken<ApiResponse<Void>>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        if (response.getCode() == 0)
        {
          listener.onSuccess(null);
        }
        else
        {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
  
  /**
   * Only the address id is sent. A failure such as an unknown id comes back through onFailure with
   * the server's code.
   */
  public void deleteAddress(Context context, String id, final ActionCallbackListener<Void> listener)
  {
    AsyncHttpPostFormData params = getBaseApiParams(context, true);
    params.addFormData("id", id);
    callApi("https://server.example:9443/service-api/api/userAddress/delete_address", new TypeToken<ApiResponse<Void>>()
    {
    }.getType(), params, new ApiCallbackListener<ApiResponse>()
    {
      public void onCallback(ApiResponse response)
      {
        if (response.getCode() == 0)
        {
          listener.onSuccess(null);
        }
        else
        {
          listener.onFailure(response.getCode(), response.getMessage());
        }
      }
    });
  }
}
