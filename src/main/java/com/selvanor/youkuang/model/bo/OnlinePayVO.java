/*
 * Carries what is needed to start an online payment for an order: order identifiers, amounts, a
 * description, a platform code, and two groups of merchant settings, one with fields prefixed
 * alipay_ and one prefixed wx_. It is a serializable holder with a getter and setter per field and
 * no validation, so any field stays null (or 0 for platformSource) until set. toString builds a
 * debug string of most fields and replaces the wx_ merchant key with a mask.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 线上订单付款信息
 */

public class OnlinePayVO implements Serializable {

    private String orderDesc;
    /**
     * An int, so an object whose source was never set reports 0.
     */
    private int platformSource;
    private String orderId;
    private String alipay_appid;
    private String alipay_seller_id;
    private String alipay_callback_url;
    private String onlineOrderId;
    /**
     * Amounts are held as strings, so nothing here parses or rounds them and the format is
     * whatever the caller stores.
     */
    private String payMoney;
    private String totalMoney;
    private String wx_callback_url;
    private String wx_mchid;
    /**
     * Secret key value; toString prints only *** in its place, or null when unset.
     */
    private String wx_mchkey;

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public int getPlatformSource() {
        return platformSource;
    }

    public void setPlatformSource(int platformSource) {
        this.platformSource = platformSource;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAlipay_appid() {
        return alipay_appid;
    }

    public void setAlipay_appid(String alipay_appid) {
        this.alipay_appid = alipay_appid;
    }

    public String getAlipay_seller_id() {
        return alipay_seller_id;
    }

    public void setAlipay_seller_id(String alipay_seller_id) {
        this.alipay_seller_id = alipay_seller_id;
    }

    public String getAlipay_callback_url() {
        return alipay_callback_url;
    }

    public void setAlipay_callback_url(String alipay_callback_url) {
        this.alipay_callback_url = alipay_callback_url;
    }

    public String getOnlineOrderId() {
        return onlineOrderId;
    }

    public void setOnlineOrderId(String onlineOrderId) {
        this.onlineOrderId = onlineOrderId;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getWx_callback_url() {
        return wx_callback_url;
    }

    public void setWx_callback_url(String wx_callback_url) {
        this.wx_callback_url = wx_callback_url;
    }

    public String getWx_mchid() {
        return wx_mchid;
    }

    public void setWx_mchid(String wx_mchid) {
        this.wx_mchid = wx_mchid;
    }

    public String getWx_mchkey() {
        return wx_mchkey;
    }

    public void setWx_mchkey(String wx_mchkey) {
        this.wx_mchkey = wx_mchkey;
    }

    @Override
    public String toString() {
        // Leaves out orderDesc, platformSource and payMoney, and shows any non-null wx_mchkey as
        // *** so the key itself is not in the text.
        return "OnlinePayVO{" +
                "onlineOrderId='" + onlineOrderId + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", wx_callback_url='" + wx_callback_url + '\'' +
                ", wx_mchid='" + wx_mchid + '\'' +
                ", wx_mchkey='" + (wx_mchkey == null ? null : "***") + '\'' +
                ", alipay_appid='" + alipay_appid + '\'' +
                ", alipay_seller_id='" + alipay_seller_id + '\'' +
                ", alipay_callback_url='" + alipay_callback_url + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
