// Stand-in for XHttp2's ApiException (library not served here): a failed request, with a code and a message fit to show.
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {

    private final int mCode;

    public ApiException(String message, int code) {
        super(message);
        mCode = code;
    }

    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    /**
     * The server's answer code, the HTTP status, or one of the local codes of BaseRequest.
     */
    public int getCode() {
        return mCode;
    }

    public String getDisplayMessage() {
        return getMessage();
    }
}
