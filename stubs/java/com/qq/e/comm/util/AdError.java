// Stand-in for the Tencent GDT ad SDK's AdError (SDK not served here): the error type its "no ad" callbacks carry.
package com.qq.e.comm.util;

public class AdError {

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
