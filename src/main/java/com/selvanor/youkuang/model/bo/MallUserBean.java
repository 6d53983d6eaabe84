/*
 * Holds the mall user's deduction balance as text, plus the channel authorization state with its
 * relation id.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 商城用户信息
 */
public class MallUserBean implements Serializable {

    /** 抵扣余额 */
    private String dkBalance;
    /** 1 已完成淘宝渠道授权 */
    private int taobaoRelation;
    private String taobaoRelationId;

    /**
     * The balance is text, so it must be parsed before any arithmetic.
     */
    public String getDkBalance() {
        return dkBalance;
    }

    public int getTaobaoRelation() {
        return taobaoRelation;
    }

    public String getTaobaoRelationId() {
        return taobaoRelationId;
    }
}
