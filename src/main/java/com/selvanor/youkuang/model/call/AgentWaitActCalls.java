/*
 * Posts a form request and turns the JSON reply into an ApiResponse whose result is a Community
 * built from the first element of the "value" array. A true "state" gives code 0 and a false one
 * gives -1. The listener is called with a failure response on a network or parse error, and is not
 * called at all when "value" has no entries.
 */
package com.selvanor.youkuang.model.call;

import com.selvanor.youkuang.config.IErrorCode;
import com.selvanor.youkuang.model.bo.Community;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.data.http.AsyncHttpResponse;
import com.misavan.sdk.data.http.AsyncResponseHandler;
import com.misavan.sdk.utils.JSONUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**** 
 * 查询活动关联的企业信息
 */
public class AgentWaitActCalls implements IErrorCode {
	
	/**
	 * 请求接口，取返回列表中的第一条记录作为结果；列表为空时不回调
	 * @param url
	 * @param params
	 * @param listener
	 */
	public void callApi(String url,AsyncHttpPostFormData params,final ApiCallbackListener<ApiResponse> listener){
		params.post(url,new AsyncResponseHandler(){
			@Override
			public void onFailure(IOException e) {
				//失败
				ApiResponse rep = new ApiResponse();
				rep.setFailure();
				listener.onCallback(rep);
			}
			@Override
			public void onSuccess(AsyncHttpResponse response) {
				String json = response.getBody();
				ApiResponse result = null;
				try{
					JSONObject jsonObject = new JSONObject(json);
					// A missing "state" counts as false, which gives code -1.
					boolean state = JSONUtils.getBoolean(jsonObject, "state", false);
					String message = JSONUtils.getString(jsonObject, "message", "");
					ApiResponse rep = new ApiResponse();
					if (state) {
						rep.setCode(0);
					} else {
						rep.setCode(-1);
					}
					rep.setMessage(message);
					// getJSONArray throws if "value" is missing or is not an array, which lands in
					// the catch and yields a failure callback instead of silence.
					JSONArray jsonArray = jsonObject.getJSONArray("value");
					if(jsonArray != null && jsonArray.length() > 0){
						JSONObject json2 = jsonArray.getJSONObject(0);
						Community comun = new Community();
						comun.setId(JSONUtils.getLong(json2, "Id", 0L));
						// Missing text fields fall back to INIT_NODATA_NULL, and missing numeric
						// fields fall back to 0.
						comun.setComPanyName(JSONUtils.getString(json2, "ComPanyName", INIT_NODATA_NULL));
						comun.setProNewsId(JSONUtils.getLong(json2, "ProNewsId", 0L));
						comun.setProNewsTitle(JSONUtils.getString(json2, "ProNewsTitle", INIT_NODATA_NULL));
						comun.setMobile(JSONUtils.getString(json2, "Mobile", INIT_NODATA_NULL));
						rep.setResult(comun);
						result = rep;
					}
				}catch(Exception e){
					result = new ApiResponse();
					result.setFailure();
				}
				// result is still null only when the array was empty, and then the caller receives
				// no reply at all.
				if (result != null) listener.onCallback(result);
			}
		});
	}
}
