package com.selvanor.youkuang.utils;

import com.selvanor.youkuang.model.bo.TokenInfo;

/**
 * Token 检查。
 */
public class CheckTokenUtil {

    /** True when a token is present: the info exists and its token is not empty. */
    public static boolean tokenIsEffective(TokenInfo tokenInfo) {
        return tokenInfo != null && tokenInfo.getToken() != null && tokenInfo.getToken().trim().length() > 0;
    }
}
