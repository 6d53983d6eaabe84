/*
 * Serializable holder for a partner's display figures: a promotion balance, total performance
 * split into own and downline parts, estimated income, and a numeric level with its display tag.
 * Amounts are strings passed through unchanged, and the class has no logic beyond getters and
 * setters.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class PartnerUnionDataInfo implements Serializable {
    private String promotionBalance;
    /**
     * Starts as an empty string rather than null, unlike the other String fields, so reading it
     * before any set call yields "" instead of null.
     */
    private String allPerformance = "";//所有业绩
    /**
     * An int, so an object that was never given a level reports 0.
     */
    private int partnerLevel; // 等级 0无等级
    private String partnerLevelTag; // 等级标签
    private String predictIncome;//预估收入
    private String selfPerformance; // 实际业绩
    private String childPerformance; // 下级业绩

    public String getPromotionBalance() {
        return promotionBalance;
    }

    public void setPromotionBalance(String promotionBalance) {
        this.promotionBalance = promotionBalance;
    }

    public String getAllPerformance() {
        return allPerformance;
    }

    public void setAllPerformance(String allPerformance) {
        this.allPerformance = allPerformance;
    }

    public int getPartnerLevel() {
        return partnerLevel;
    }

    public void setPartnerLevel(int partnerLevel) {
        this.partnerLevel = partnerLevel;
    }

    public String getPartnerLevelTag() {
        return partnerLevelTag;
    }

    public void setPartnerLevelTag(String partnerLevelTag) {
        this.partnerLevelTag = partnerLevelTag;
    }

    public String getPredictIncome() {
        return predictIncome;
    }

    public void setPredictIncome(String predictIncome) {
        this.predictIncome = predictIncome;
    }

    public String getSelfPerformance() {
        return selfPerformance;
    }

    public void setSelfPerformance(String selfPerformance) {
        this.selfPerformance = selfPerformance;
    }

    public String getChildPerformance() {
        return childPerformance;
    }

    public void setChildPerformance(String childPerformance) {
        this.childPerformance = childPerformance;
    }
}
