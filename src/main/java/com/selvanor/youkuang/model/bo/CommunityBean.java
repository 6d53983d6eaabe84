/*
 * Holds one community's details, including face-service pricing rules and whether property fees
 * can be prepaid; every field is read-only here.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 小区详情（communityInfo/query）
 */
public class CommunityBean implements Serializable {

    private String name;
    /** 当前用户是否为业主 */
    private boolean owner;
    /** 人脸服务单价 */
    private double faceCost;
    /** 人脸服务计费天数，9999 为永久 */
    private int faceCostModel;
    /** 1 限制人脸数 */
    private int isFaceCostRestrict;
    /** 最多人脸数 */
    private int faceMaxNum;
    /** 1 支持预缴物业费 */
    private int prepaidPropertyFee;

    public String getName() {
        return name;
    }

    public boolean isOwner() {
        return owner;
    }

    public double getFaceCost() {
        return faceCost;
    }

    public int getFaceCostModel() {
        return faceCostModel;
    }

    /**
     * The int flags in this class use 1 for on; an unset value reads 0, never 1, so an absent flag
     * never counts as on.
     */
    public int getIsFaceCostRestrict() {
        return isFaceCostRestrict;
    }

    public int getFaceMaxNum() {
        return faceMaxNum;
    }

    public int getPrepaidPropertyFee() {
        return prepaidPropertyFee;
    }
}
