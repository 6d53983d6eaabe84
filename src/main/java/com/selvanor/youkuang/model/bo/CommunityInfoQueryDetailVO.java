/*
 * A smaller view of the community detail than CommunityBean, keeping only the property phone,
 * owner status and per-household face limit, all read-only.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 小区详情（communityInfo/query）
 */
public class CommunityInfoQueryDetailVO implements Serializable {

    /** 物业电话 */
    private String phone;
    /** 当前用户是否为户主 */
    private boolean owner;
    /** 每户最多人脸数 */
    private int faceMaxNum;

    public String getPhone() {
        return phone;
    }

    public boolean isOwner() {
        return owner;
    }

    public int getFaceMaxNum() {
        return faceMaxNum;
    }
}
