/*
 * Short user profile with display name, photo, invite serial and two integer tags. photo is the
 * only field with a setter, so callers can replace the picture address locally while the rest stay
 * read-only.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 用户简要信息（任务发布人、参与人）
 */
public class UserMiniDataVO implements Serializable {

    private String name;
    private String photo;
    /** 邀请码 */
    private String serialNo;
    private int vipTag;
    /** 保证金标识 */
    private int marginTag;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getVipTag() {
        return vipTag;
    }

    public int getMarginTag() {
        return marginTag;
    }
}
