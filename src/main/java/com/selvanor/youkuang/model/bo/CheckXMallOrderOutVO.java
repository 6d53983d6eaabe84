/*
 * Holds the amounts returned before an order is placed, all kept as strings: order total,
 * discount, coins earned and their cash value, shopping points, coins used, delivery fee and
 * minimum spend. It has no logic of its own: each getter returns its field unchanged and each
 * setter overwrites it, so any parsing or arithmetic on these values is done by the callers.
 */
package com.selvanor.youkuang.model.bo;

/**
 * <p>ClassName:CheckXMallOrderOutVO </p>
 * <p>Description: 下单前请求接口VO</p>
 **/
public class CheckXMallOrderOutVO extends BaseBo {
    //订单总额
    private String payMoney;
    //折扣额=
    private String preferentialMoney;
    //获得爱益币=
    private String productGiveCoins;
    //爱益币折现额=
    private String coinsConvertMoney;
    //获得购物积分=
    private String shoppingBalance;
    //使用成币
    private String setOtiCoins;
    // 用户实际使用爱益币=
    private String userUseCoins;
    //快递费
    private String productDeliveryFee;
    //最低消费
    private String deliveryMinAmount;

    /**
     * Returns the stored string exactly as set, with no formatting, and is null until setPayMoney
     * is called.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getUserUseCoins() {
        return userUseCoins;
    }

    public void setUserUseCoins(String userUseCoins) {
        this.userUseCoins = userUseCoins;
    }

    public String getProductGiveCoins() {
        return productGiveCoins;
    }

    public void setProductGiveCoins(String productGiveCoins) {
        this.productGiveCoins = productGiveCoins;
    }

    public String getCoinsConvertMoney() {
        return coinsConvertMoney;
    }

    public void setCoinsConvertMoney(String coinsConvertMoney) {
        this.coinsConvertMoney = coinsConvertMoney;
    }

    public String getShoppingBalance() {
        return shoppingBalance;
    }

    public void setShoppingBalance(String shoppingBalance) {
        this.shoppingBalance = shoppingBalance;
    }

    /**
     * The field name itself starts with set, so its accessors are getSetOtiCoins and
     * setSetOtiCoins, and renaming the field changes both method names.
     */
    public String getSetOtiCoins() {
        return setOtiCoins;
    }

    public void setSetOtiCoins(String setOtiCoins) {
        this.setOtiCoins = setOtiCoins;
    }

    public String getProductDeliveryFee() {
        return productDeliveryFee;
    }

    public void setProductDeliveryFee(String productDeliveryFee) {
        this.productDeliveryFee = productDeliveryFee;
    }

    public String getDeliveryMinAmount() {
        return deliveryMinAmount;
    }

    public void setDeliveryMinAmount(String deliveryMinAmount) {
        this.deliveryMinAmount = deliveryMinAmount;
    }

    /**
     * Like the other amounts this is a plain string, and no numeric check is made, so any text
     * passed in is stored and returned as given.
     */
    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }
}
