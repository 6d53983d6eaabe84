/*
 * A serializable bean of five values with plain getters and setters: two long ids, a name, an int
 * type id and a typeTo string. The primitive fields read as zero and the strings as null until
 * they are set.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class ColList implements Serializable {
    private long colInfoId;
    private String colInfoName;
    private long phoId;
    private int colInfoTypeId;
    private String typeTo;

    public long getColInfoId() {
        return colInfoId;
    }

    public void setColInfoId(long colInfoId) {
        this.colInfoId = colInfoId;
    }

    public String getColInfoName() {
        return colInfoName;
    }

    public void setColInfoName(String colInfoName) {
        this.colInfoName = colInfoName;
    }

    public long getPhoId() {
        return phoId;
    }

    public void setPhoId(long phoId) {
        this.phoId = phoId;
    }

    public int getColInfoTypeId() {
        return colInfoTypeId;
    }

    public void setColInfoTypeId(int colInfoTypeId) {
        this.colInfoTypeId = colInfoTypeId;
    }

    public String getTypeTo() {
        return typeTo;
    }

    public void setTypeTo(String typeTo) {
        this.typeTo = typeTo;
    }
}
