/*
 * Holds the same five primitive fields as TaskPushTopParamVO, but as a separate class with no
 * shared type, so a change to one does not reach the other; there is no logic beyond getters and
 * setters.
 */
package com.selvanor.youkuang.model.bo;

public class TaskRecommendParamVO {
    private double nomalPrice;
    private double vipPrice;
    /**
     * A plain int that reads 0 until set; no method here interprets it.
     */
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
