/*
 * Holds the result of one sign-in: its id, the consecutive-day count, the integral and energy
 * rewards, the sign time and two jump fields. The rewards are BigDecimal for exact decimal values.
 * signTime is kept as a string even though the sample above shows a numeric stamp.
 */
package com.selvanor.youkuang.model.bo;

import java.math.BigDecimal;

public class SignPresInfo extends BaseBo {
    /**
     * integral : 8
     * energy : 0
     * signTime : 1619584242552
     */

    private String jumpData;
    /**
     * jumpType and jumpData are only stored and returned; this class neither reads nor checks
     * them.
     */
    private int jumpType;
    private String signId;

    public String getJumpData() {
        return jumpData;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    /**
     * 连续签到天数
     */
    private int daySignNum;

    /**
     * 签到奖励
     */
    private BigDecimal integral;//积分
    private BigDecimal energy;//能量

    public int getDaySignNum() {
        return daySignNum;
    }

    public void setDaySignNum(int daySignNum) {
        this.daySignNum = daySignNum;
    }

    public BigDecimal getIntegral() {
        return integral;
    }

    public void setIntegral(BigDecimal integral) {
        this.integral = integral;
    }

    public BigDecimal getEnergy() {
        return energy;
    }

    public void setEnergy(BigDecimal energy) {
        this.energy = energy;
    }


    /**
     * 签到时间
     */
    private String signTime;

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
