/*
 * Read-only holder of a single token string; the class itself never assigns it.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 接口令牌（token/create_token 的返回）
 */
public class TokenInfo implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
