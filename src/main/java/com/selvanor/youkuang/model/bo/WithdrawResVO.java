/*
 * Write-only request body for a withdrawal: callers fill it through setters and nothing reads it
 * back in this class. The amount is a String, so the caller decides its exact textual form.
 * drawType and balanceType are primitives and stay 0 when not set, while the name and the Alipay
 * and WeChat id fields stay null unless set.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 提现申请（JSON 参数）
 */
public class WithdrawResVO implements Serializable {

    private String productId;
    private String money;
    /** 提现方式 */
    private int drawType;
    /** 余额类型 */
    private int balanceType;
    private String realName;
    private String alipayAppId;
    private String alipayIdentity;
    private String wxAppId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public void setAlipayIdentity(String alipayIdentity) {
        this.alipayIdentity = alipayIdentity;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
