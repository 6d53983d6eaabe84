/*
 * Carries one task order with its joinUser, task type, extra data for a failed audit, a display
 * tag, timestamps kept as strings, commission and evaluation data, and two step lists, all as a
 * Serializable bean. Almost every member only stores or returns a single field. getNameAndId is
 * the exception: it composes its text from joinUser on every call, so joinUser must be set first.
 * The nested step bean classes have the same fields as those in TaskOrderDetailInfo but are
 * distinct types.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

public class TaskOrderDetailVO implements Serializable {
    private String auditUnpassImages;//审核不合格附加数据
    private int showTag;
    private TaskTypeMiniDataVO taskType;//任务类型

    public String getAuditUnpassImages() {
        return auditUnpassImages;
    }

    public void setAuditUnpassImages(String auditUnpassImages) {
        this.auditUnpassImages = auditUnpassImages;
    }

    public int getShowTag() {
        return showTag;
    }

    public void setShowTag(int showTag) {
        this.showTag = showTag;
    }

    public TaskTypeMiniDataVO getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskTypeMiniDataVO taskType) {
        this.taskType = taskType;
    }

    /**
     * getNameAndId reads this on every call. If it is left null, that getter throws
     * NullPointerException.
     */
    private UserMiniDataVO joinUser;//用户信息

    private String nameAndId;

    public UserMiniDataVO getJoinUser() {
        return joinUser;
    }

    public void setJoinUser(UserMiniDataVO joinUser) {
        this.joinUser = joinUser;
    }

    /**
     * Joins the user's name and serial number as name(serialNo); for example, name "A" and serial
     * number "1001" give "A(1001)". A null name or serial number shows up as the text "null".
     */
    public String getNameAndId() {
        return joinUser.getName()+"("+joinUser.getSerialNo()+")";
    }

    private String id;

    private String serialNo;

    private String officeId;

    private int appType;

    private String appDevice;

    private String userId;

    private String taskId;

    private String taskUserId;

    private String taskTypeId;

    private String projectName;

    private String taskTitle;

    /**
     * Raw status code. Unlike TaskOrderDetailInfo, this class has no method that turns it into a
     * label.
     */
    private int state;

    private String eachCommission;

    private String taskCommission;

    /**
     * Kept as a String here, while TaskOrderDetailInfo stores it as a double, so copying between
     * the two needs a conversion.
     */
    private String commissionRate;

    /**
     * The setter takes a double here, so fractional hours can be stored, unlike
     * TaskOrderDetailInfo, whose setter takes an int.
     */
    private double finishInHours;

    private int auditInHours;

    /**
     * All timestamp fields are kept as raw strings; nothing in this class parses or formats them.
     */
    private String joinTime;

    private String finishEndTime;

    private String finishTime;

    private String auditEndTime;

    private String auditTime;

    private int auditMode;
    /**
     * 最新审核不合格步骤序号
     */

    private int auditUnpassStepNo;
    /**
     * 最新审核不合格内容
     */

    private String auditUnpassContent;

    private int commissionState;

    private int evaluationState;
    /**
     * 取佣时间
     */

    private String commissionGetTime;
    /**
     * 评价时间
     */

    private String evaluationTime;

    private int evaluationLevel;

    private String evaluationContent;

    /**
     * Both lists stay null until a setter runs, so check for null before iterating them.
     */
    private List<TaskStepListBean> taskStepList;

    private List<AuditUnpassStepListBean> auditUnpassStepList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppDevice() {
        return appDevice;
    }

    public void setAppDevice(String appDevice) {
        this.appDevice = appDevice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskUserId() {
        return taskUserId;
    }

    public void setTaskUserId(String taskUserId) {
        this.taskUserId = taskUserId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getEachCommission() {
        return eachCommission;
    }

    public void setEachCommission(String eachCommission) {
        this.eachCommission = eachCommission;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getTaskCommission() {
        return taskCommission;
    }

    public void setTaskCommission(String taskCommission) {
        this.taskCommission = taskCommission;
    }

    public double getFinishInHours() {
        return finishInHours;
    }

    public void setFinishInHours(double finishInHours) {
        this.finishInHours = finishInHours;
    }

    public int getAuditInHours() {
        return auditInHours;
    }

    public void setAuditInHours(int auditInHours) {
        this.auditInHours = auditInHours;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getFinishEndTime() {
        return finishEndTime;
    }

    public void setFinishEndTime(String finishEndTime) {
        this.finishEndTime = finishEndTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getAuditEndTime() {
        return auditEndTime;
    }

    public void setAuditEndTime(String auditEndTime) {
        this.auditEndTime = auditEndTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public int getAuditMode() {
        return auditMode;
    }

    public void setAuditMode(int auditMode) {
        this.auditMode = auditMode;
    }

    public int getAuditUnpassStepNo() {
        return auditUnpassStepNo;
    }

    public void setAuditUnpassStepNo(int auditUnpassStepNo) {
        this.auditUnpassStepNo = auditUnpassStepNo;
    }

    public String getAuditUnpassContent() {
        return auditUnpassContent;
    }

    public void setAuditUnpassContent(String auditUnpassContent) {
        this.auditUnpassContent = auditUnpassContent;
    }

    public int getCommissionState() {
        return commissionState;
    }

    public void setCommissionState(int commissionState) {
        this.commissionState = commissionState;
    }

    public int getEvaluationState() {
        return evaluationState;
    }

    public void setEvaluationState(int evaluationState) {
        this.evaluationState = evaluationState;
    }

    public String getCommissionGetTime() {
        return commissionGetTime;
    }

    public void setCommissionGetTime(String commissionGetTime) {
        this.commissionGetTime = commissionGetTime;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public int getEvaluationLevel() {
        return evaluationLevel;
    }

    public void setEvaluationLevel(int evaluationLevel) {
        this.evaluationLevel = evaluationLevel;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object.
     */
    public List<TaskStepListBean> getTaskStepList() {
        return taskStepList;
    }

    public void setTaskStepList(List<TaskStepListBean> taskStepList) {
        this.taskStepList = taskStepList;
    }

    public List<AuditUnpassStepListBean> getAuditUnpassStepList() {
        return auditUnpassStepList;
    }

    public void setAuditUnpassStepList(List<AuditUnpassStepListBean> auditUnpassStepList) {
        this.auditUnpassStepList = auditUnpassStepList;
    }

    /**
     * Static nested bean for one task step, with a content type, content, description and result.
     * Being Serializable lets the list travel with the outer object.
     */
    public static class TaskStepListBean implements Serializable {
        /**
         * 内容类型
         */
        private int type;

        private String content;
        /**
         * 内容描述
         */
        private String describe;

        private String result;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * Shares its fields with TaskStepListBean and with the classes of the same name in
     * TaskOrderDetailInfo, but none of these types can be swapped for another.
     */
    public static class AuditUnpassStepListBean implements Serializable {
        /**
         * 内容类型
         */
        private int type;

        private String content;
        /**
         * 内容描述
         */
        private String describe;

        private String result;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
