/*
 * Result callback for bill calls: onSuccess receives the parsed result, onFailure the server code
 * and message.
 */
package com.selvanor.youkuang.model.bill;

public interface ActionCallbackListener<T> {
	
	void onSuccess(T response);
	
	void onFailure(int errorEvent, String message);

}
