/*
 * Describes one task as shown in task lists and detail screens: publisher, type, commission and
 * fee amounts, counts of orders in each state, promotion and audit times, and the ordered steps a
 * worker completes. Most members are plain getters and setters. A few helpers turn stored numbers
 * into display text, such as hours into minutes, hours or days, and counts into "已赚" and "剩余"
 * labels. The step list starts empty and is filled either by setTaskStepList or, for an existing
 * list, by setStepListByOrderInfo copying step fields position by position from an order's detail.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示信息
 * */
public class QuerTaskInfo implements Serializable {
    /**
     * queryVOId and id are separate fields with separate setters; nothing here keeps them equal.
     */
    private String queryVOId;//任务ID
    private String id;
    /**
     * state is an int code and stateText its display label; they are set independently, so a
     * change to one needs a matching change to the other.
     */
    private int state; // 状态   根据项目任务状态

    private String stateText;//状态名称
    /**
     * Order counts are independent ints; none is derived from totalNum or the others, so remainNum
     * is not recomputed when other counts change.
     */
    private int remainNum;//剩余单数
    private int auditingNum;
    private int rejectNum;
    private int appealNum;

    private String projectName; //项目名称
    private String taskTitle; //任务标题
    private String taskImage; //任务图片
    private int taskDifficulty;// 任务难度
    private String taskIntroduce;
    /**
     * A double so that half an hour can be held, while auditInHours is a whole number of hours.
     */
    private double finishInHours;//完成时间
    private int auditInHours;// 审核时间
    /**
     * A double, while totalCommission, serviceFee and totalFee further down are strings, so this
     * class does not keep them consistent with one another.
     */
    private double eachCommission;
    private UserMiniDataVO publishUser;//发布者信息
    /**
     * Nested type from TaskTypeInfo; taskTypeId further down is a separate string set on its own.
     */
    private TaskTypeInfo.TaskType taskType; // 任务类型 (标签，关键词)
    private int source;//类型 1 任务 2店铺特权
    private int collectionTag; //收藏标识 0未收藏 1已收藏
    private int followTag;
    private int canJoin;//0 不能申请

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getQueryVOId() {
        return queryVOId;
    }

    public void setQueryVOId(String queryVOId) {
        this.queryVOId = queryVOId;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public int getAppealNum() {
        return appealNum;
    }

    public void setAppealNum(int appealNum) {
        this.appealNum = appealNum;
    }

    public int getComplaintsNum() {
        return complaintsNum;
    }

    public void setComplaintsNum(int complaintsNum) {
        this.complaintsNum = complaintsNum;
    }

    private int complaintsNum;
    public int getCanJoin() {
        return canJoin;
    }

    public void setCanJoin(int canJoin) {
        this.canJoin = canJoin;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCollectionTag() {
        return collectionTag;
    }

    public void setCollectionTag(int collectionTag) {
        this.collectionTag = collectionTag;
    }

    public int getAuditingNum() {
        return auditingNum;
    }

    public void setAuditingNum(int auditingNum) {
        this.auditingNum = auditingNum;
    }

    public int getRejectNum() {
        return rejectNum;
    }

    public void setRejectNum(int rejectNum) {
        this.rejectNum = rejectNum;
    }

    /**
     * Copies content, describe, result and type from each order step into the step at the same
     * index of taskStepList, leaving slideImagePath untouched. taskStepList must already hold at
     * least list.size() entries: with fewer, get(i) throws IndexOutOfBoundsException, and with the
     * default empty list any non-empty input throws. A null list throws NullPointerException at
     * list.size(). Steps past list.size() keep their old values.
     */
    public void setStepListByOrderInfo(List<TaskOrderDetailInfo.TaskStepListBean> list){
        for (int i = 0; i < list.size(); i++) {
            TaskOrderDetailInfo.TaskStepListBean tData = list.get(i);
            taskStepList.get(i).setData(tData);
        }
    }

    public String getTaskOrderId() {
        return taskOrderId;
    }

    public void setTaskOrderId(String taskOrderId) {
        this.taskOrderId = taskOrderId;
    }

    private String taskOrderId;


    public int getPushTopTag() {
        return pushTopTag;
    }

    public void setPushTopTag(int pushTopTag) {
        this.pushTopTag = pushTopTag;
    }

    public int getRecommendTag() {
        return recommendTag;
    }

    public void setRecommendTag(int recommendTag) {
        this.recommendTag = recommendTag;
    }

    private int pushTopTag;// 是否属于置顶任务
    private int recommendTag;// 是否属于推荐任务
    public TaskTypeInfo.TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskTypeInfo.TaskType taskType) {
        this.taskType = taskType;
    }

    /**
     * Alias that returns the same publishUser object as getPublishUser.
     */
    public UserMiniDataVO getUserMiniDataVO() { return publishUser;}

    public UserMiniDataVO getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(UserMiniDataVO publishUser) {
        this.publishUser = publishUser;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public int getJoinTotalNum() {
        return joinTotalNum;
    }

    public void setJoinTotalNum(int joinTotalNum) {
        this.joinTotalNum = joinTotalNum;
    }

    private int joinTotalNum;//参与人数

    private String serialNo;
    private String officeId;
    private int appType;
    private String userId;
    private String taskTypeId;
    private String supportDevices;//支持设备;  0-支持电脑 1--支持手机
    private int joinLimit; // 申请条件
    private String totalCommission;
    private String serviceFeeRate;
    private String serviceFee;
    private String totalFee;
    private int totalNum;
    private int ongoingNum;
    private int completeNum;

    private int evaluationNum;//评价人数
    /**
     * Stored as given; nothing here divides it by evaluationNum to form an average.
     */
    private int evaluationTotalLevel;//评价等级
    private String promoteStartTime;//推广开始时间
    private String promoteEndTime;//推广结束时间

    /**
     * All time fields are strings passed through unchanged; no parsing or time zone handling
     * happens in this class.
     */
    private String pushTopEndTime;//置顶结束时间
    private String recommendEndTime;//推荐结束时间

    private String refreshTime;//刷新时间

    private int publishMode;//发布方式 0 发布、1 暂存
    private String publishTime;
    private int showTag;//是否被删除 0否 1是
    private int auditState;//审核状态 0 待审 1无需审核 2审核通过 3审核不通过 4人工审核通过
    private String auditTime;
    private String auditRemark;
    private String createDate;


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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public int getTaskDifficulty() {
        return taskDifficulty;
    }

    public void setTaskDifficulty(int taskDifficulty) {
        this.taskDifficulty = taskDifficulty;
    }

    public String getSupportDevices() {
        return supportDevices;
    }

    public void setSupportDevices(String supportDevices) {
        this.supportDevices = supportDevices;
    }


    /**
     * Cuts projectName to 6 characters when len is 0, otherwise to 8, appends a dot, and stores
     * the result back into projectName, so later getProjectName() calls return the shortened text.
     * Example: "ABCDEFGHIJ" with len 0 becomes "ABCDEF."; a repeat call gives the same value.
     * Calling with len 1 first gives "ABCDEFGH.", and a later len 0 call shortens it to "ABCDEF.".
     * A null projectName throws NullPointerException.
     */
    public String getProjectName(int len) {
        int lenght = 6;
        if(len != 0){
            lenght = 8;
        }
        if(projectName.length() > lenght){//0 item  1 detail
            projectName = projectName.substring(0, lenght) + ".";
        }
        return projectName;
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

    public String getTaskIntroduce() {
        return taskIntroduce;
    }

    public void setTaskIntroduce(String taskIntroduce) {
        this.taskIntroduce = taskIntroduce;
    }

    public double getFinishInHours() {
        return finishInHours;
    }

    /**
     * Exactly 0.5 gives "30分钟". Other values are cut to whole hours and, above 24, become whole
     * days by integer division. Examples: 48 gives "2天", 30 gives "1天" with 6 hours dropped, 24
     * gives "24小时", 1.5 gives "1小时", 0.25 gives "0小时".
     */
    public String getFinishInHoursStr(){
        if(finishInHours == 0.5){
            return "30分钟";
        }else if((int)finishInHours > 24){
            return  (int)finishInHours / 24 + "天";
        }
        return  (int)finishInHours + "小时";
    }


    public void setFinishInHours(double finishInHours) {
        this.finishInHours = finishInHours;
    }

    public int getAuditInHours() {
        return auditInHours;
    }

    /**
     * Same rule without the half-hour case: 72 gives "3天", 25 gives "1天", and 24 or less stays in
     * hours, so 12 gives "12小时".
     */
    public String getAuditInHoursStr(){
        if(auditInHours > 24){
            return  auditInHours / 24 + "天";
        }
        return  auditInHours + "小时";
    }

    public void setAuditInHours(int auditInHours) {
        this.auditInHours = auditInHours;
    }

    public int getJoinLimit() {
        return joinLimit;
    }

    public void setJoinLimit(int joinLimit) {
        this.joinLimit = joinLimit;
    }

    public double getEachCommission() {
        return eachCommission;
    }

    public void setEachCommission(double eachCommission) {
        this.eachCommission = eachCommission;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getServiceFeeRate() {
        return serviceFeeRate;
    }

    public void setServiceFeeRate(String serviceFeeRate) {
        this.serviceFeeRate = serviceFeeRate;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getOngoingNum() {
        return ongoingNum;
    }

    public void setOngoingNum(int ongoingNum) {
        this.ongoingNum = ongoingNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    /**
     * Example: completeNum 5 gives "5人已赚".
     */
    public String getCompleteNumStr() {
        return completeNum + "人已赚";
    }

    /**
     * Example: remainNum 3 gives "剩余3单".
     */
    public String getRemainNumStr() {
        return "剩余" + remainNum + "单";
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(int evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public int getEvaluationTotalLevel() {
        return evaluationTotalLevel;
    }

    public void setEvaluationTotalLevel(int evaluationTotalLevel) {
        this.evaluationTotalLevel = evaluationTotalLevel;
    }

    public String getPromoteStartTime() {
        return promoteStartTime;
    }

    public void setPromoteStartTime(String promoteStartTime) {
        this.promoteStartTime = promoteStartTime;
    }

    public String getPromoteEndTime() {
        return promoteEndTime;
    }

    public void setPromoteEndTime(String promoteEndTime) {
        this.promoteEndTime = promoteEndTime;
    }

    public String getPushTopEndTime() {
        return pushTopEndTime;
    }

    public void setPushTopEndTime(String pushTopEndTime) {
        this.pushTopEndTime = pushTopEndTime;
    }

    public String getRecommendEndTime() {
        return recommendEndTime;
    }

    public void setRecommendEndTime(String recommendEndTime) {
        this.recommendEndTime = recommendEndTime;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getPublishMode() {
        return publishMode;
    }

    public void setPublishMode(int publishMode) {
        this.publishMode = publishMode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getShowTag() {
        return showTag;
    }

    public void setShowTag(int showTag) {
        this.showTag = showTag;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Starts as an empty ArrayList, so a new object returns an empty list rather than null;
     * setTaskStepList replaces the list object and does not copy its contents.
     */
    private List<TaskStepListBean> taskStepList = new ArrayList<>();

    public List<TaskStepListBean> getTaskStepList() {
        return taskStepList;
    }

    public void setTaskStepList(List<TaskStepListBean> taskStepList) {
        this.taskStepList = taskStepList;
    }

    /**
     * One step of a task; setData fills it from an order-detail step of the same shape.
     */
    public static class TaskStepListBean implements Serializable {

        @Override
        public String toString() {
            // Omits slideImagePath from the text.
            return "TaskStepListBean{" +
                    "content='" + content + '\'' +
                    ", describe='" + describe + '\'' +
                    ", result='" + result + '\'' +
                    ", type=" + type +
                    '}';
        }

        private String content;
        private String describe;
        /**
         * Starts as an empty string while the other strings start null; setData overwrites it with
         * whatever the order step returns, including null.
         */
        private String result = "";
        private List<String> slideImagePath;
        private int type;

        /**
         * Overwrites content, describe, result and type but not slideImagePath; a null tData
         * throws NullPointerException.
         */
        public void setData(TaskOrderDetailInfo.TaskStepListBean tData){
            this.content = tData.getContent();
            this.describe = tData.getDescribe();
            this.result = tData.getResult();
            this.type = tData.getType();
        }

        public List<String> getSlideImagePath() {
            // When no paths were set, a fresh empty list is returned on each call and not stored,
            // so adding to it does not change this object; setSlideImagePath is needed to keep
            // paths.
            if (slideImagePath == null) {
                return new ArrayList<>();
            }
            return slideImagePath;
        }

        public void setSlideImagePath(List<String> slideImagePath) {
            this.slideImagePath = slideImagePath;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
