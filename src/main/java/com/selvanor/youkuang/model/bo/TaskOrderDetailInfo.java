/*
 * Holds the details of one task order as a Serializable bean: the task type, its publisher,
 * timestamps kept as strings, commission and evaluation data, and two step lists. Most members
 * only read or write one field. The int overload of getOrderStateStr is the one piece of logic. It
 * maps groupType and state to a status label and, as a side effect, writes a labelled timestamp
 * into time, which getTime then returns. Because time has no setter, call that overload before
 * getTime, or time stays null.
 */
package com.selvanor.youkuang.model.bo;

import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xutil.common.ObjectUtils;

import java.io.Serializable;
import java.util.List;

public class TaskOrderDetailInfo implements Serializable{
    /**
     * getOrderStateStr(int) never reads this field, because its parameter of the same name shadows
     * it, so callers must pass the group type in themselves.
     */
    private int groupType;
    private String taskCouponFee; //任务卡抵扣的金额
    private int useCouponState;
    private String giveUpTime; //放弃时间
    private String createDate;
    /**
     * Written only by getOrderStateStr(int). It holds a label such as "审核时间:" followed by the
     * formatted timestamp, or null if no branch has set it yet.
     */
    private String time;
    private TaskTypeMiniDataVO taskType;//任务类型
    private String joinTimeStr;//报名时间
    private String orderStateStr;//任务状态
    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getTaskCouponFee() {
        return taskCouponFee;
    }

    public void setTaskCouponFee(String taskCouponFee) {
        this.taskCouponFee = taskCouponFee;
    }

    public int getUseCouponState() {
        return useCouponState;
    }

    public void setUseCouponState(int useCouponState) {
        this.useCouponState = useCouponState;
    }

    public String getGiveUpTime() {
        return giveUpTime;
    }

    public void setGiveUpTime(String giveUpTime) {
        this.giveUpTime = giveUpTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns whatever the last getOrderStateStr(int) call wrote. A call that met an empty
     * timestamp or an unknown state leaves the earlier value in place.
     */
    public String getTime() {
        return time;
    }

    public TaskTypeMiniDataVO getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskTypeMiniDataVO taskType) {
        this.taskType = taskType;
    }

    public void setJoinTimeStr(String joinTimeStr) {
        this.joinTimeStr = joinTimeStr;
    }

    /**
     * Returns the stored field as it is. Unlike the int overload, it does not derive a label from
     * state.
     */
    public String getOrderStateStr() {
        return orderStateStr;
    }

    public void setOrderStateStr(String orderStateStr) {
        this.orderStateStr = orderStateStr;
    }

    /**
     * Builds the text from joinTime on every call instead of returning the stored joinTimeStr.
     * Long.parseLong throws NumberFormatException when joinTime is null, empty or not a whole
     * number, so check joinTime before calling.
     */
    public String getJoinTimeStr() {
        return Utils.convertDateByLong(Long.parseLong( joinTime));

    }

    private UserMiniDataVO publishUser;//订单任务发布人信息
    public UserMiniDataVO getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(UserMiniDataVO publishUser) {
        this.publishUser = publishUser;
    }

    // 返回状态文字，并把对应的时间说明写入 time
    public String getOrderStateStr(int groupType){
        // Group 0 has its own labels and times states 10, 20 and 90 from createDate. Any other
        // group value takes the else branch, which times each state from a different field. For
        // example, with groupType 2, state 20 and finishTime set, time becomes "提交时间:" plus the
        // formatted finishTime and "待审核" is returned.
        if(groupType==0) {
            if (state == 10) {
                // Time is rewritten only when the timestamp is non-empty, so an empty one leaves
                // the value from an earlier call. A non-empty but non-numeric string makes
                // Long.parseLong throw NumberFormatException.
                if (!ObjectUtils.isEmpty(createDate)) {
                    time = "创建时间:" + Utils.convertDateByLong(Long.parseLong(createDate));
                }
                return "已报名";
            } else if (state == 20) {
                if (!ObjectUtils.isEmpty(createDate)) {
                    time = "创建时间:" + Utils.convertDateByLong(Long.parseLong(createDate));
                }
                return "已提交";
            } else if (state == 90) { //已过期
                if (!ObjectUtils.isEmpty(createDate)) {
                    time = "创建时间:" + Utils.convertDateByLong(Long.parseLong(createDate));
                }
                return "已过期";
            } else if (state == 99) { //取消
                if (!ObjectUtils.isEmpty(giveUpTime)) {
                    time = "取消时间:" + Utils.convertDateByLong(Long.parseLong(giveUpTime));
                }
                return "取消";
            } else if (state == 30) { //合格
                // States 30 and 31 both read auditTime, so only the returned label tells a pass
                // from a fail.
                if (!ObjectUtils.isEmpty(auditTime)) {
                    time = "审核时间:" + Utils.convertDateByLong(Long.parseLong(auditTime));
                }
                return "合格";
            } else if (state == 31) { //不合格
                if (!ObjectUtils.isEmpty(auditTime)) {
                    time = "审核时间:" + Utils.convertDateByLong(Long.parseLong(auditTime));
                }
                return "不合格";
            }
        }else {
            // Here state 10 is timed from joinTime, 20 from finishTime, 90 from finishEndTime, 99
            // from giveUpTime, and 30 and 31 from auditTime. The labels differ from group 0; for
            // example, state 30 returns "已完成" instead of "合格".
            if (state == 10) {
                if (!ObjectUtils.isEmpty(joinTime)) {
                    time = "报名时间:" + Utils.convertDateByLong(Long.parseLong(joinTime));
                }
                return "待提交";
            } else if (state == 20) {
                if (!ObjectUtils.isEmpty(finishTime)) {
                    time = "提交时间:" + Utils.convertDateByLong(Long.parseLong(finishTime));
                }
                return "待审核";
            } else if (state == 90) { //已过期
                if (!ObjectUtils.isEmpty(finishEndTime)) {
                    time = "过期时间:" + Utils.convertDateByLong(Long.parseLong(finishEndTime));
                }
                return "未完成";
            } else if (state == 99) { //放弃
                if (!ObjectUtils.isEmpty(giveUpTime)) {
                    time = "放弃时间:" + Utils.convertDateByLong(Long.parseLong(giveUpTime));
                }
                return "放弃";
            } else if (state == 30) { //合格
                if (!ObjectUtils.isEmpty(auditTime)) {
                    time = "审核完成:" + Utils.convertDateByLong(Long.parseLong(auditTime));
                }
                return "已完成";
            } else if (state == 31) { //不合格
                if (!ObjectUtils.isEmpty(auditTime)) {
                    time = "审核完成:" + Utils.convertDateByLong(Long.parseLong(auditTime));
                }
                return "不合格";
            }
        }
        // Reached for any state other than 10, 20, 30, 31, 90 and 99 in either group. In that case
        // time is not touched.
        return "";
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
     * Status code read by getOrderStateStr(int). The codes that method recognises are 10, 20, 30,
     * 31, 90 and 99.
     */
    private int state;

    private String eachCommission;

    private String taskCommission;

    /**
     * Kept as a double here, while TaskOrderDetailVO stores commissionRate as a String.
     */
    private double commissionRate;

    /**
     * Stored as a double, but setFinishInHours takes an int, so only whole hours can be set
     * through it.
     */
    private double finishInHours;

    private int auditInHours;

    /**
     * getJoinTimeStr and getOrderStateStr(int) pass this to Long.parseLong, so when set it must
     * hold a whole number as text.
     */
    private String joinTime;

    /**
     * Like joinTime, finishEndTime, finishTime and auditTime are parsed as long values by
     * getOrderStateStr(int) whenever they are non-empty.
     */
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
     * Both lists stay null until a setter runs, because nothing initialises them. Their getters
     * return the stored list itself, so a caller's changes to it are seen here.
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

    public String getTaskCommission() {
        return taskCommission;
    }

    public void setTaskCommission(String taskCommission) {
        this.taskCommission = taskCommission;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public double getFinishInHours() {
        return finishInHours;
    }

    public void setFinishInHours(int finishInHours) {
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
     * Static nested bean for one task step, holding a content type, content, description and
     * result. It is Serializable so that serializing the outer object does not fail on the list
     * elements.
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
     * Has the same four fields as TaskStepListBean but is a separate class, so the two list types
     * cannot be swapped for each other.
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
