/*
 * Describes one allied shop with contact, licence, image and location fields, all kept as strings.
 * Extends BaseBo, which makes it Serializable. Its only logic is getDis, which turns a raw
 * distance into display text.
 */
package com.selvanor.youkuang.model.bo;

import java.math.BigDecimal;

/**
 * 联盟商家
 */

public class AlianceShopInfo extends BaseBo {

    private String id;//主键
    private String name;//商家名称
    private String address;//店铺地址
    private String logo;//商家logo
    private String operatorUserName;//运营专员
    private String operatorUserMobile;//运营专员手机
    private String operatorUserId;//运营专员ID
    private String openingTime;//开店时间(格式yyyy-MM-dd)
    private String shopLicense;//营业执照
    private String shopFaceImage;//门面照片
    private String showImages;//其他展示图片,逗号分割
    /**
     * Coordinates are strings, so any numeric use needs parsing by the caller.
     */
    private String longitude;//经度
    private String latitude;//纬度

    /**
     * Raw distance text as stored by setDis; unlike the other fields, its getter returns formatted
     * text rather than this value.
     */
    private String dis;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOperatorUserName() {
        return operatorUserName;
    }

    public void setOperatorUserName(String operatorUserName) {
        this.operatorUserName = operatorUserName;
    }

    public String getOperatorUserMobile() {
        return operatorUserMobile;
    }

    public void setOperatorUserMobile(String operatorUserMobile) {
        this.operatorUserMobile = operatorUserMobile;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getShopLicense() {
        return shopLicense;
    }

    public void setShopLicense(String shopLicense) {
        this.shopLicense = shopLicense;
    }

    public String getShopFaceImage() {
        return shopFaceImage;
    }

    public void setShopFaceImage(String shopFaceImage) {
        this.shopFaceImage = shopFaceImage;
    }

    public String getShowImages() {
        return showImages;
    }

    public void setShowImages(String showImages) {
        this.showImages = showImages;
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

    //距离以米存储，显示为公里
    public String getDis() {
        // A null distance shows as 未知 instead of reaching the BigDecimal parse below.
        if (dis == null)
            return "未知";
        // Dividing by 1000 always gives an exact, terminating decimal, so divide needs no rounding
        // mode; setScale then rounds half up to one place. For example "1250" gives 1.25 and then
        // "距离1.3km", and "800" gives "距离0.8km". A non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        return "距离" + new BigDecimal(dis).divide(new BigDecimal(1000)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "km";
    }

    public void setDis(String dis) {
        this.dis = dis;
    }
}
