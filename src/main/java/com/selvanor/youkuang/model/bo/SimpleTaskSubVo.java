/*
 * Builds the body for submitting a task: ids, a device type and a list of step results, all set
 * through setters only. With no getters, a serializer must read the fields directly, as Gson does
 * by reflection.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 提交任务（rewardTaskOrder/user/join_submit_task 的 JSON 参数）
 */
public class SimpleTaskSubVo implements Serializable {

    private String id;
    private String taskId;
    private String userId;
    /** 设备类型 */
    private int appDevice;
    private List<TaskStepListBean> taskStepList;

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppDevice(int appDevice) {
        this.appDevice = appDevice;
    }

    public void setTaskStepList(List<TaskStepListBean> taskStepList) {
        this.taskStepList = taskStepList;
    }

    /**
     * 任务步骤（提交的结果）：类型、内容、说明和用户填写的结果
     */
    public static class TaskStepListBean implements Serializable {

        private int type;
        private String content;
        private String describe;
        private String result;

        /**
         * Copies type, content, describe and result from a query step, so the submitted step does
         * not follow later changes to that source; a null step throws NullPointerException.
         */
        public TaskStepListBean(QuerTaskInfo.TaskStepListBean step) {
            this.type = step.getType();
            this.content = step.getContent();
            this.describe = step.getDescribe();
            this.result = step.getResult();
        }
    }
}
