/*
 * Identifiers sent as a request body. Only id can be read back here, while taskId and taskCouponId
 * can be written through their setters but never read in this class.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 任务（收藏、领取等接口的 JSON 参数）
 */
public class TaskInfo implements Serializable {

    private String id;
    private String taskId;
    private String taskCouponId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskCouponId(String taskCouponId) {
        this.taskCouponId = taskCouponId;
    }
}
