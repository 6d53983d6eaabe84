/*
 * Returns the result of creating a coin purchase order that is paid through WeChat Pay: the order
 * id, the coin amount, the amount actually paid and the prepay id. Each value is a String that is
 * stored and read exactly as given, with no parsing or checks.
 */
package com.selvanor.youkuang.model.vo;

public class AddCoinsOrderWxOutVO {

    /**
     * 购买格仔币订单ID
     */
    private String orderId;

    /**
     * 格仔币
     */
    private String payCoins;

    /**
     * 实付金额
     */
    private String payMoney;

    /**
     * 微信支付凭证
     */
    private String prepayId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayCoins() {
        return payCoins;
    }

    public void setPayCoins(String payCoins) {
        this.payCoins = payCoins;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }
}
