/*
 * A bean of four values, an int doopId, a long nAuthMajorSn, an int nWavCode and a string
 * sTmpString, with getters and setters and no other logic.
 */
package com.selvanor.youkuang.model.bo;

/**
 * 门禁
 */
public class DoorOflInfo {
    private int doopId;
    private long nAuthMajorSn;
    private int nWavCode;
    private String sTmpString;

    /**
     * The accessor names keep the field's lowercase first letter, as in getnWavCode and
     * getsTmpString.
     */
    public int getnWavCode() {
        return nWavCode;
    }

    public void setnWavCode(int nWavCode) {
        this.nWavCode = nWavCode;
    }

    public long getnAuthMajorSn() {
        return nAuthMajorSn;
    }

    public void setnAuthMajorSn(long nAuthMajorSn) {
        this.nAuthMajorSn = nAuthMajorSn;
    }

    public int getDoopId() {
        return doopId;
    }

    public void setDoopId(int doopId) {
        this.doopId = doopId;
    }

    public String getsTmpString() {
        return sTmpString;
    }

    public void setsTmpString(String sTmpString) {
        this.sTmpString = sTmpString;
    }
}
