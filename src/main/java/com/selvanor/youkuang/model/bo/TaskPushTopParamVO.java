/*
 * Holds five primitive values (two prices, an int vipTag, a balance and a buyPrice), with a getter
 * and setter each; nothing here chooses a price by vipTag or checks balance against buyPrice.
 */
package com.selvanor.youkuang.model.bo;

public class TaskPushTopParamVO {
    /**
     * The double fields start at 0.0 and carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double nomalPrice;
    private double vipPrice;
    private int vipTag;
    private double balance;
    private double buyPrice;

    public double getNomalPrice() {
        return nomalPrice;
    }

    public void setNomalPrice(double nomalPrice) {
        this.nomalPrice = nomalPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getVipTag() {
        return vipTag;
    }

    public void setVipTag(int vipTag) {
        this.vipTag = vipTag;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }
}
