/*
 * Callback that receives the ApiResponse each call class builds for a request.
 */
package com.selvanor.youkuang.model.call;

/**** 
 * 接口响应处理方法
 */
public interface ApiCallbackListener<T> {
	void onCallback(ApiResponse<T> responses);
}
