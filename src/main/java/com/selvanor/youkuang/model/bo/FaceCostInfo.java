/*
 * Serves both a face-service order, read through id and money, and a list of renewal records in
 * list, so whichever part is not assigned keeps its default value.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸服务订单/套餐（communityFaceCostLog、communityFaceCostCombo）
 */
public class FaceCostInfo implements Serializable {

    /** 订单ID */
    private String id;
    /** 订单金额 */
    private double money;
    private List<FaceCostInfoBo> list;

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public List<FaceCostInfoBo> getList() {
        return list;
    }

    /**
     * 人脸续费记录
     */
    public static class FaceCostInfoBo implements Serializable {

        private double cost;
        private String createDate;
        /** 续期天数，9999 为永久 */
        private int days;
        /** 人脸个数 */
        private int userNum;

        /**
         * cost, days and userNum all read 0 when unset, so a zero record cannot be told apart from
         * an empty one.
         */
        public double getCost() {
            return cost;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getDays() {
            return days;
        }

        public int getUserNum() {
            return userNum;
        }
    }
}
