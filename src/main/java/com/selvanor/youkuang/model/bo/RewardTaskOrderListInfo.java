/*
 * Holds one page of reward-task orders: a list of RewardTaskOrderListVO records plus a hasNextPage
 * flag. Each record carries ids, task text, money amounts as strings, time stamps as numeric
 * strings and an integer state code. getOrderStateStr turns the state into a display label and
 * chooses the label set by its tag argument. As a side effect it fills the time field with a
 * prefixed, formatted date. getTime only returns that field, so for the same record
 * getOrderStateStr must run before getTime, and getNameAndId builds its label from the joinUser
 * object.
 */
package com.selvanor.youkuang.model.bo;

import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xutil.common.ObjectUtils;

import java.io.Serializable;
import java.util.List;

public class RewardTaskOrderListInfo implements Serializable {
    public List<RewardTaskOrderListVO> getList() {
        return list;
    }

    public void setList(List<RewardTaskOrderListVO> list) {
        this.list = list;
    }

    private List<RewardTaskOrderListVO> list;
    /**
     * Java's default for a boolean field is false, so a page that never sets the flag reads as the
     * last page.
     */
    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }


    /**
     * One order record; getOrderStateStr gives labels only to the state codes 10, 20, 30, 31, 90
     * and 99, and parses the time-stamp strings it reads with Long.parseLong.
     */
    public static class RewardTaskOrderListVO implements Serializable {
        private String id;
        private String serialNo;
        private String officeId;
        private int appType;
        private String appDevice;
        private String userId;
        private String taskId;
        private String taskUserId;
        private String taskTypeId;
        private String projectName; // 项目名称
        private String taskTitle; // 任务标题
        /**
         * The order state code that getOrderStateStr reads; the default of 0 matches none of its
         * codes, so it gets an empty label.
         */
        private int state;
        /**
         * The three amounts are kept as strings and only passed through the getters and setters,
         * with no arithmetic or parsing in this class.
         */
        private String eachCommission;//金额，每份佣金
        private String commissionRate;//佣金比率
        private String taskCommission;//任务佣金

        /**
         * Held as a double, so a fractional hour count is kept, while auditInHours below holds
         * whole numbers only.
         */
        private double finishInHours;//完成任务的时间
        private int auditInHours;//审核有效时间


        /**
         * getOrderStateStr reads finishEndTime, joinTime, finishTime, auditTime and createDate as
         * decimal long values in string form, and a non-numeric value there makes Long.parseLong
         * throw NumberFormatException.
         */
        private String finishEndTime; // 完成截止时间
        private String joinTime;//报名时间
        private String finishTime; // 任务完成时间
        private String auditTime; // 审核完成时间
        private String auditEndTime; // 审核截止时间
        private int auditMode; // 审核方式
        private int auditUnpassStepNo; // 审核未通过步骤
        private String auditUnpassContent; // 审核未通过内容（描述或原因）
        private int commissionState;
        private String commissionGetTime;
        private String createDate;
        /**
         * Display text written only by getOrderStateStr, as there is no setter; it keeps its
         * previous value when the chosen stamp is empty or the state has no label.
         */
        private String time;
        private UserMiniDataVO joinUser;
        private String nameAndId;

        private int evaluationState;//是否评论
        private int evaluationLevel;//评论等级
        private String evaluationContent;//评论内容
        private String evaluationTime;//评论时间


        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Returns null until getOrderStateStr has run for a state with a label and found a
         * non-empty stamp for it.
         */
        public String getTime() {
            return time;
        }

        /**
         * Maps state to a label and sets time in one pass: tag 0 selects the publisher label set
         * and any other tag the taker set, and within each set the state picks both the label and
         * the stamp shown. Example: tag 1, state 20 and finishTime "1619584242552" return the
         * pending-review label and set time to the submit-time prefix plus that value formatted by
         * Utils.convertDateByLong. A state outside the six codes returns an empty string and
         * leaves time untouched.
         */
        public String getOrderStateStr(int tag){
            String orderState="";
            // State 31 uses this one label in both the publisher set and the taker set.
            String content="不合格";
            if(tag==0){//发布
                if(state==10){
                    orderState="已报名";
                    // ObjectUtils.isEmpty catches a null or empty stamp before parsing, so a
                    // missing value skips the time update instead of reaching Long.parseLong.
                    if(!ObjectUtils.isEmpty(this.createDate)){
                        this.time="创建时间:"+ Utils.convertDateByLong(Long.parseLong(this.createDate));
                    }
                }else if(state==20){
                    orderState="已提交";
                    if(!ObjectUtils.isEmpty(this.createDate)){
                        this.time="创建时间:"+ Utils.convertDateByLong(Long.parseLong(this.createDate));
                    }
                }else if(state==90){
                    orderState="已过期";
                    if(!ObjectUtils.isEmpty(this.createDate)){
                        this.time="创建时间:"+ Utils.convertDateByLong(Long.parseLong(this.createDate));
                    }
                }else if(state==99){
                    orderState="取消";
                    if(!ObjectUtils.isEmpty(this.createDate)){
                        this.time="创建时间:"+ Utils.convertDateByLong(Long.parseLong(this.createDate));
                    }
                }else if(state==30){
                    orderState="合格";
                    if(!ObjectUtils.isEmpty(this.auditTime)){
                        this.time="审核时间:"+ Utils.convertDateByLong(Long.parseLong(this.auditTime));
                    }
                }else if(state==31){
                    orderState=content;
                    if(!ObjectUtils.isEmpty(this.auditTime)){
                        this.time="审核时间:"+ Utils.convertDateByLong(Long.parseLong(this.auditTime));
                    }
                }

            }else{//接取
                if(state==10){
                    orderState="待提交";
                    if(!ObjectUtils.isEmpty(this.joinTime)){
                        this.time="报名时间:"+Utils.convertDateByLong(Long.parseLong(this.joinTime));
                    }
                }else if(state==20){
                    orderState="待审核";
                    if(!ObjectUtils.isEmpty(this.finishTime)){
                        this.time="提交时间:"+Utils.convertDateByLong(Long.parseLong(this.finishTime));
                    }
                }else if(state==90){
                    orderState="未完成";
                    if(!ObjectUtils.isEmpty(this.finishEndTime)){
                        this.time="过期时间:"+Utils.convertDateByLong(Long.parseLong(this.finishEndTime));
                    }
                }else if(state==99){
                    orderState="放弃";
                    if(!ObjectUtils.isEmpty(this.createDate)){
                        this.time="创建时间:"+ Utils.convertDateByLong(Long.parseLong(this.createDate));
                    }
                }else if(state==30){
                    orderState="已完成";
                    if(!ObjectUtils.isEmpty(this.auditTime)){
                        this.time="审核完成:"+Utils.convertDateByLong(Long.parseLong(this.auditTime));
                    }
                }else if(state==31){
                    orderState=content;
                    if(!ObjectUtils.isEmpty(this.auditTime)){
                        this.time="审核完成:"+Utils.convertDateByLong(Long.parseLong(this.auditTime));
                    }
                }


            }
            // Only the label is returned; the time text written above is read separately through
            // getTime.
            return orderState;

        }

        public UserMiniDataVO getJoinUser() {
            return joinUser;
        }

        public void setJoinUser(UserMiniDataVO joinUser) {
            this.joinUser = joinUser;
        }

        /**
         * Formats the label as name(serialNo) from joinUser, so name A with serial 1002 gives
         * "A(1002)"; joinUser must be set first, because a null joinUser throws
         * NullPointerException here.
         */
        public String getNameAndId(){
            return this.joinUser.getName()+"("+this.joinUser.getSerialNo()+")";
        }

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
    }
}
