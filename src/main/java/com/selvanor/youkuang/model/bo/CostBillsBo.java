/*
 * Returns a created prepaid fee order as its id and the amount to pay, both read-only here.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 预缴物业费订单（communityCostBills/add_order）
 */
public class CostBillsBo implements Serializable {

    private String id;
    private double costMoney;

    public String getId() {
        return id;
    }

    public double getCostMoney() {
        return costMoney;
    }
}
