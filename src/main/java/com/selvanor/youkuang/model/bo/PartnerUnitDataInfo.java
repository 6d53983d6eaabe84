/*
 * Serializable holder for the figures shown to a partner: task balance, total and distribution
 * performance, distribution costs, commission rate, estimated income, and a numeric level with its
 * name. All amounts and the rate are strings stored exactly as given, with no parsing, rounding or
 * cross-checking between them; the class has only getters and setters.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 合伙人 展示数据
 * */
public class PartnerUnitDataInfo implements Serializable {
    private String taskBalance; // 推广业绩 (分钱形式)
    /**
     * Defaults to an empty string while the other String fields default to null, so callers
     * reading it before it is set get "" rather than null.
     */
    private String allPerformance = "";//所有业绩
    /**
     * Defaults to 0 when never set.
     */
    private int partnerLevel; // 合伙人等级
    private String partnerLevelTag; // 合伙人等名称
    /**
     * Kept as a string, so whether it is a fraction or a percentage is up to whoever sets it.
     */
    private String commissionRate;//提成比例
    private String distributionCosts; //分销成本
    private String distributionPerformance; //分销业绩
    private String predictIncome;//预估收入

    public String getTaskBalance() {
        return taskBalance;
    }

    public void setTaskBalance(String taskBalance) {
        this.taskBalance = taskBalance;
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

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getDistributionCosts() {
        return distributionCosts;
    }

    public void setDistributionCosts(String distributionCosts) {
        this.distributionCosts = distributionCosts;
    }

    public String getDistributionPerformance() {
        return distributionPerformance;
    }

    public void setDistributionPerformance(String distributionPerformance) {
        this.distributionPerformance = distributionPerformance;
    }

    public String getPredictIncome() {
        return predictIncome;
    }

    public void setPredictIncome(String predictIncome) {
        this.predictIncome = predictIncome;
    }
}
