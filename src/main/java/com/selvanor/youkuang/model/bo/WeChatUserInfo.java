/*
 * Read-only WeChat profile holding openid, nickname and avatar address, with the field names kept
 * lowercase as single words.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 微信用户信息（wxApi/sns/userinfo）
 */
public class WeChatUserInfo implements Serializable {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
