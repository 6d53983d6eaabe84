/*
 * Extends the library's ApiResult with a message and a server time, and counts a response as
 * successful only when its code is 0.
 */
package com.selvanor.youkuang.core.http;

import com.xuexiang.xhttp2.model.ApiResult;

public class CustomApiResult<T> extends ApiResult<T> {

    private String message;

    private long serverTime;


    /**
     * getErrorInfo and getMsg both return the same message field, so setErrorInfo also changes
     * what getMsg reports.
     */
    public String getErrorInfo() {
        return message;
    }

    public CustomApiResult<T> setErrorInfo(String errorInfo) {
        this.message = errorInfo;
        return this;
    }

    public long getTimeStamp() {
        return serverTime;
    }

    public CustomApiResult<T> setTimeStamp(long timeStamp) {
        this.serverTime = timeStamp;
        return this;
    }

    @Override
    public String getMsg() {
        return message;
    }


    @Override
    public boolean isSuccess() {
        // Only code 0 counts as success; every other value, including negatives, is a failure.
        return (getCode() == 0);
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "errorCode='" + getCode() + '\'' +
                ", errorInfo='" + message + '\'' +
                ", timeStamp='" + serverTime + '\'' +
                ", result=" + getData() + '}';
    }
}
