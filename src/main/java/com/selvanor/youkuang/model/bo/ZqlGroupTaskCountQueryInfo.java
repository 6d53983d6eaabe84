/*
 * Read-only pair of task count and total amount, both kept as strings so they are shown as
 * received, without arithmetic.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 任务数与总金额（rewardZqlGroupTask/find_count）
 */
public class ZqlGroupTaskCountQueryInfo implements Serializable {

    private String taskCount;
    private String taskAmount;

    public String getTaskCount() {
        return taskCount;
    }

    public String getTaskAmount() {
        return taskAmount;
    }
}
