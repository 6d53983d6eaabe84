/*
 * Mutable set of filters for a gas-station list query. The two-argument constructor fills only the
 * location, leaving distance, brand, oil number and sort order null for the caller to add; the
 * no-argument constructor leaves every field null. All values are strings, coordinates included,
 * so the caller chooses their textual form.
 */
package com.selvanor.youkuang.model.vo;

import java.io.Serializable;

/**
 * 加油站列表查询条件（TuanYouBill.queryList 的参数）
 */
public class GasolineListQueryVo implements Serializable {

    private String longitude;
    private String latitude;
    /** 距离范围 */
    private String distance;
    /** 油站品牌 */
    private String gasType;
    /** 油号 */
    private String oilNo;
    /** 排序方式 */
    private String orderType;

    public GasolineListQueryVo() {
    }

    /**
     * Longitude comes first, then latitude; swapping them gives a plausible but wrong position.
     */
    public GasolineListQueryVo(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGasType() {
        return gasType;
    }

    public void setGasType(String gasType) {
        this.gasType = gasType;
    }

    public String getOilNo() {
        return oilNo;
    }

    public void setOilNo(String oilNo) {
        this.oilNo = oilNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
