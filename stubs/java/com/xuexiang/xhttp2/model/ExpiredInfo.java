// Stand-in for XHttp2's ExpiredInfo (library not served here): what an expired-answer check found.
package com.xuexiang.xhttp2.model;

public class ExpiredInfo {

    /**
     * Expired type of an answer that is not expired.
     */
    private static final int NOT_EXPIRED = 0;

    private final int mCode;

    private int mExpiredType = NOT_EXPIRED;

    private String mBodyString;

    public ExpiredInfo(int code) {
        mCode = code;
    }

    public ExpiredInfo setExpiredType(int expiredType) {
        mExpiredType = expiredType;
        return this;
    }

    public ExpiredInfo setBodyString(String bodyString) {
        mBodyString = bodyString;
        return this;
    }

    public int getExpiredType() {
        return mExpiredType;
    }

    public int getCode() {
        return mCode;
    }

    public boolean isExpired() {
        return mExpiredType != NOT_EXPIRED;
    }
}
