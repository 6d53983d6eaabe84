/*
 * Carries one int refresh count, which reads 0 until setRefreshTimes is called.
 */
package com.selvanor.youkuang.model.bo;

/**
 * 任务刷新 参数对象
 */
public class TaskRefreshParamVO {
    private int refreshTimes;

    public int getRefreshTimes() {
        return refreshTimes;
    }

    public void setRefreshTimes(int refreshTimes) {
        this.refreshTimes = refreshTimes;
    }
}
