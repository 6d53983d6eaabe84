/*
 * Holds three counts and computes their total on request instead of storing it.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class UserHomeChildUserTotalInfo implements Serializable {
    private int partnerNum;
    private int distributorNum;
    private int nomalNum;

    /**
     * Summed afresh on each call, so it follows the setters at once: 2 + 5 + 10 gives 17; int
     * addition wraps silently past Integer.MAX_VALUE.
     */
    public int getTotalNum() {
        return partnerNum + distributorNum + nomalNum;
    }

    public int getPartnerNum() {
        return partnerNum;
    }

    public void setPartnerNum(int partnerNum) {
        this.partnerNum = partnerNum;
    }

    public int getDistributorNum() {
        return distributorNum;
    }

    public void setDistributorNum(int distributorNum) {
        this.distributorNum = distributorNum;
    }

    public int getNomalNum() {
        return nomalNum;
    }

    public void setNomalNum(int nomalNum) {
        this.nomalNum = nomalNum;
    }
}
