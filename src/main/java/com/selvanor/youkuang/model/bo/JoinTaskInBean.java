/*
 * Request bean created from a task id, with group, device, app type and coupon fields set
 * afterwards through setters.
 */
package com.selvanor.youkuang.model.bo;

public class JoinTaskInBean {
    /**
     * Copies the same value into both taskId and id; the setters change only one of them, so the
     * two can drift apart. With no no-arg constructor, the bean can only be created with a task
     * id.
     */
    public JoinTaskInBean(String taskId) {
        this.taskId = taskId;
        this.id = taskId;
    }

    private String taskId;
    private String id;
    private int groupType;
    /**
     * Starts at 1, while groupType and appType start at 0 and taskCouponId starts as null.
     */
    private int appDevice = 1;
    private int appType;
    private String taskCouponId;

    public String getTaskCouponId() {
        return taskCouponId;
    }

    public void setTaskCouponId(String taskCouponId) {
        this.taskCouponId = taskCouponId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getAppDevice() {
        return appDevice;
    }

    public void setAppDevice(int appDevice) {
        this.appDevice = appDevice;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
