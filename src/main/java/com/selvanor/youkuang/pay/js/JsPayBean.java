/*
 * Carries one payment request to JsPay: name selects the flow, and the other fields supply the
 * inputs for the order.
 */
package com.selvanor.youkuang.pay.js;

import java.util.Map;

public class JsPayBean {

    private String id;
    private String targetUserMobile;
    private String producrId;
    /**
     * Default product text, which JsPay uses when the server response has no order description.
     */
    private String goodsName = "脸卡宅惠";
    private String name;
    /**
     * Flow-specific entries read by key; this map must be set for the mall, union, live and equity
     * flows, while createOrder also works when it is null.
     */
    private Map<String, Object> payParameter;

    public Map<String, Object> getPayParameter() {
        return payParameter;
    }

    public void setPayParameter(Map<String, Object> payParameter) {
        this.payParameter = payParameter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public String getTargetUserMobile() {
        return targetUserMobile;
    }

    public void setTargetUserMobile(String targetUserMobile) {
        this.targetUserMobile = targetUserMobile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProducrId() {
        return producrId;
    }

    public void setProducrId(String producrId) {
        this.producrId = producrId;
    }

}
