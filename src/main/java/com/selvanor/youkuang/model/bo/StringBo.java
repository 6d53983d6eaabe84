/*
 * Mutable holder pairing a display name with an integer position; both are set and read through
 * plain accessors, and index reads 0 until it is set.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 选项（名称 + 序号）
 */
public class StringBo implements Serializable {

    private String name;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
