package com.selvanor.youkuang.model.call;

/**
 * 接口响应：the whole answer body {code, message, serverTime, data}, read by Gson with the
 * caller's type, e.g. new TypeToken&lt;ApiResponse&lt;WalletInfo&gt;&gt;(){}.getType().
 * <p>
 * code 0 is success; the payload in "data" is the result. A request that fails in the network or
 * whose body cannot be read is marked with setFailure().
 */
public class ApiResponse<T> {

    /** Code of a request that got no readable answer. */
    private static final int FAILURE_CODE = -1;

    private static final String FAILURE_MESSAGE = "网络连接失败，请稍后重试";

    private int code;

    private String message;

    private long serverTime;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /** The payload ("data"). */
    public T getResult() {
        return data;
    }

    public void setResult(T result) {
        this.data = result;
    }

    /** Marks a network or parse failure: code -1 with a message for the user, no payload. */
    public void setFailure() {
        this.code = FAILURE_CODE;
        this.message = FAILURE_MESSAGE;
        this.data = null;
    }
}
