// Stand-in for the Baichuan extension's AuthCallback (library not served here).
package com.randy.alibcextend.auth;

public interface AuthCallback {
    void onSuccess(String sessionKey, String extra);

    void onError(String code, String msg);
}
