/*
 * Sends a GET request built from the given form parameters and turns the JSON reply into an
 * ApiResponse. Unlike the post-based calls, success here means code 200, and only then is the
 * "result" field copied as a string.
 */
package com.selvanor.youkuang.model.call;

import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.data.http.AsyncHttpResponse;
import com.misavan.sdk.data.http.AsyncResponseHandler;
import com.misavan.sdk.utils.JSONUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**** 
 * TuanYou 接口请求
 */
public class TuanYouCall {
	
	/***
	 * 以GET方式请求接口，code为200时取result字符串作为结果
	 * @param url
	 * @param params
	 * @param listener
	 */
	public void callApi(String url,AsyncHttpPostFormData params,final ApiCallbackListener<ApiResponse> listener){
		params.get(url,new AsyncResponseHandler(){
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
				ApiResponse rep = new ApiResponse();
				try{
					JSONObject jsonObject = new JSONObject(json);
					// A missing "code" becomes -1, which is never 200, so no result is set.
					int code = JSONUtils.getInt(jsonObject, "code", -1);
					String message = JSONUtils.getString(jsonObject, "message", "");
					rep.setCode(code);
					rep.setMessage(message);
					// For example, {"code":200,"result":"abc"} gives a result of "abc", while code
					// 0 keeps its message but leaves the result unset.
					if(code == 200){
						String json2 = JSONUtils.getString(jsonObject, "result","");
						rep.setResult(json2);
					}
				}catch(JSONException e){
					e.printStackTrace();
					rep.setFailure();
				}
				listener.onCallback(rep);
			}
		});
	}
}
