/*
 * Posts a news-list request and wraps the reply in an ApiResponse whose result is a NewsInfo. The
 * list is filled through NewsParse.parseNewsList only when the reply's code is 0. Any other code
 * still delivers a NewsInfo with no list set, together with the server's code and message. A
 * network error or parse exception delivers a failure response instead, and in every path the
 * listener is called once.
 */
package com.selvanor.youkuang.model.call;

import com.selvanor.youkuang.config.IErrorCode;
import com.selvanor.youkuang.model.bo.NewsInfo;
import com.selvanor.youkuang.model.parse.NewsParse;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.data.http.AsyncHttpResponse;
import com.misavan.sdk.data.http.AsyncResponseHandler;
import com.misavan.sdk.utils.JSONUtils;

import java.io.IOException;

import org.json.JSONObject;

/**** 
 * 新闻列表操作
 */
public class NewsCall implements IErrorCode {
	
	/***
	 * 查询新闻列表，code为0时解析列表
	 * @param url
	 * @param params
	 * @param listener
	 */
	public void queryList(String url,AsyncHttpPostFormData params,final ApiCallbackListener<ApiResponse> listener){
		params.post(url, new AsyncResponseHandler(){
			@Override
			public void onFailure(IOException e) {
				ApiResponse rep = new ApiResponse();
				rep.setFailure();
				listener.onCallback(rep);
			}

			@Override
			public void onSuccess(AsyncHttpResponse response) {
				String json = response.getBody();
				NewsInfo news = new NewsInfo();
				ApiResponse rep = new ApiResponse();
				try{
					JSONObject jsonObject = new JSONObject(json);
					// A missing "code" becomes -1, so such a reply skips list parsing.
					int code = JSONUtils.getInt(jsonObject, "code", -1);
					String message = JSONUtils.getString(jsonObject, "message", "");
					rep.setCode(code);
					rep.setMessage(message);
					if(code == 0){
						news.setNewsList(NewsParse.parseNewsList(jsonObject));
					}
					rep.setResult(news);
				}catch(Exception e){
					// A fresh response replaces rep, so any code and message already set before
					// the exception are dropped.
					rep = new ApiResponse();
					rep.setFailure();
				}
				listener.onCallback(rep);
			}
			
		});
	}
}
