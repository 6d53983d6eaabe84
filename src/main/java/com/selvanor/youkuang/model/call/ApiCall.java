/*
 * Three callApi overloads post form data to a url and hand an ApiResponse to the listener. They
 * differ only in how the reply body becomes the response. The first maps the body onto a
 * caller-given Gson Type. The second reads code, message and serverTime and takes one string from
 * result.map. The third does the same reads but keeps the whole parsed JSON object as the result.
 * In all three, an IOException or any parse exception produces a response marked with setFailure
 * instead of the parsed one.
 */
package com.selvanor.youkuang.model.call;

import com.google.gson.Gson;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.data.http.AsyncHttpResponse;
import com.misavan.sdk.data.http.AsyncResponseHandler;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.StringUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**** 
 * 
 * 接口请求处理类
 */
public class ApiCall {
	
	/***
	 * 请求接口，并用Gson按指定类型解析返回结果
	 * @param url
	 * @param type
	 * @param params
	 * @param listener
	 */
	public void callApi(String url,final Type type,AsyncHttpPostFormData params,final ApiCallbackListener<ApiResponse> listener){
		params.post(url,new AsyncResponseHandler(){
			@Override
			public void onFailure(IOException e) {
				//失败
				ApiResponse responses = new ApiResponse();
				responses.setFailure();
				listener.onCallback(responses);
			}

			@Override
			public void onSuccess(AsyncHttpResponse response) {
				String json = response.getBody();
				Gson gson = new Gson();
				try{
					// Gson maps the body onto the given Type, which must describe ApiResponse or a
					// subclass because the result is assigned to ApiResponse. A body that does not
					// match throws and is reported as a failure.
					ApiResponse responses = gson.fromJson(json, type);
					listener.onCallback(responses);
				}catch(Exception e){
					e.printStackTrace();
					ApiResponse responses = new ApiResponse();
					responses.setFailure();
					listener.onCallback(responses);
				}
				
			}
		});
	}
	
	/***
	 * 请求接口，结果取 result.map 中 returnPara 对应的值
	 * @param url
	 * @param returnPara
	 * @param params
	 * @param listener
	 */
	public void callApi(String url,final String returnPara,AsyncHttpPostFormData params,final ApiCallbackListener<ApiResponse> listener){
		params.post(url,new AsyncResponseHandler(){
			@Override
			public void onFailure(IOException e) {
				//失败
				ApiResponse responses = new ApiResponse();
				responses.setFailure();
				listener.onCallback(responses);
			}

			@Override
			public void onSuccess(AsyncHttpResponse response) {
				String json = response.getBody();
				try{
					JSONObject jsonObject = new JSONObject(json);
					// A missing "code" becomes -1 and a missing "serverTime" becomes 0, so a body
					// without these fields still produces a normal response.
					int code = JSONUtils.getInt(jsonObject, "code", -1);
					String message = JSONUtils.getString(jsonObject, "message", "");
					long serverTime = JSONUtils.getLong(jsonObject, "serverTime", 0L);
					ApiResponse responses = new ApiResponse();
					responses.setCode(code);
					responses.setMessage(message);
					responses.setServerTime(serverTime);
					// When returnPara is null or empty, the result stays unset and only code,
					// message and serverTime are delivered.
					if(!StringUtils.isEmpty(returnPara)){
						JSONObject resultObj = JSONUtils.getJSONObject(jsonObject, "result", null);
						JSONObject groupObj = JSONUtils.getJSONObject(resultObj, "map", null);
						// For example, {"result":{"map":{"groups":"x"}}} with returnPara "groups"
						// gives a result of "x", and a missing key gives null.
						String groups = JSONUtils.getString(groupObj, returnPara, null);
						responses.setResult(groups);
					}
					listener.onCallback(responses);
				}catch(Exception e){
					ApiResponse responses = new ApiResponse();
					responses.setFailure();
					listener.onCallback(responses);
				}
			}			
		});
	}
	
	/***
	 * 请求接口，结果为整个返回的JSON对象
	 * @param url
	 * @param params
	 * @param listener
	 */
	public void callApi(String url,AsyncHttpPostFormData params,final ApiCallbackListener<ApiResponse> listener){
		params.post(url,new AsyncResponseHandler(){
			@Override
			public void onFailure(IOException e) {
				//失败
				ApiResponse responses = new ApiResponse();
				responses.setFailure();
				listener.onCallback(responses);
			}

			@Override
			public void onSuccess(AsyncHttpResponse response) {
				String json = response.getBody();
				try{
					JSONObject jsonObject = new JSONObject(json);
					int code = JSONUtils.getInt(jsonObject, "code", -1);
					String message = JSONUtils.getString(jsonObject, "message", "");
					long serverTime = JSONUtils.getLong(jsonObject, "serverTime", 0L);
					ApiResponse responses = new ApiResponse();
					responses.setCode(code);
					responses.setMessage(message);
					responses.setServerTime(serverTime);
					// The result is the parsed JSONObject itself, so callers read any further
					// fields from it directly.
					responses.setResult(jsonObject);
					// Each successful reply is also echoed in full to standard output.
					System.out.println(jsonObject.toString());
					
					listener.onCallback(responses);
				}catch(Exception e){
					ApiResponse responses = new ApiResponse();
					responses.setFailure();
					listener.onCallback(responses);
				}
			}			
		});
	}
}
