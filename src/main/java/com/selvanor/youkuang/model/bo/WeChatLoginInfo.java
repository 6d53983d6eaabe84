/*
 * Read-only result of the WeChat OAuth token exchange, holding the access token and the user's
 * openid under underscored names.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 微信授权（wxApi/sns/oauth2/access_token）
 */
public class WeChatLoginInfo implements Serializable {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
