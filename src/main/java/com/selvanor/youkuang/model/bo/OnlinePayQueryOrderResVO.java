/*
 * Holds one online payment order as read: its id, business type, payment state, amount as text,
 * and creation time as text.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 在线支付单（onlinePay/query_order）
 */
public class OnlinePayQueryOrderResVO implements Serializable {

    private String id;
    /** 业务类型 */
    private int type;
    /** 支付状态 */
    private int state;
    /**
     * The amount is text, so parse it before any sum.
     */
    private String money;
    private String createtime;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatetime() {
        return createtime;
    }
}
