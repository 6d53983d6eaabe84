/*
 * Paging query bean with app type, device and window fields, each with a fixed default that the
 * constructors or setters can override.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * query分页查询的基类bean
 */

public class BaseQueryBean implements Serializable {

    /**
     * Defaults of 2 and 1 stay in place unless changed; no values are checked here.
     */
    private int appType = 2;

    private int appDevice = 1;

    private int start;//开始第一条记录

    private int limit = 10;//每页查询的条目数

    public BaseQueryBean() {
    }

    /**
     * Keeps the default limit, so new BaseQueryBean(20) means start 20 and limit 10.
     */
    public BaseQueryBean(int start) {
        this.start = start;
    }

    public BaseQueryBean(int start, int limit) {
        this.start = start;
        this.limit = limit;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getAppDevice() {
        return appDevice;
    }

    public void setAppDevice(int appDevice) {
        this.appDevice = appDevice;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
