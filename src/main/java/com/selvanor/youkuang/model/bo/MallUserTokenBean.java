/*
 * Holds a mall token with its expiry, given both as milliseconds and as display text, and a count
 * of remaining uses.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 商城用户令牌
 */
public class MallUserTokenBean implements Serializable {

    private String token;
    /** 到期时间（毫秒） */
    private long expireTime;
    /** 到期时间文字 */
    private String expireTimeStr;
    /** 剩余次数 */
    private long lessTimes;

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public long getLessTimes() {
        return lessTimes;
    }
}
