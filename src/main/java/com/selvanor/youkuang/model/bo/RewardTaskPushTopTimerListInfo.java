/*
 * Holds one page of scheduled timers for a reward task. Each record carries its schedule (start
 * time, hour step and daily repeat flag), the last and next run stamps, and the outcome and
 * success count of past runs. Three helper methods build display sentences from those fields. Each
 * helper takes a word bn that is spliced into the text, so one record type can describe different
 * actions, and none of them keeps state between calls.
 */
package com.selvanor.youkuang.model.bo;

import com.selvanor.youkuang.utils.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class RewardTaskPushTopTimerListInfo implements Serializable {
    private List<RewardTaskRecommendTimerListVO> list;

    public List<RewardTaskRecommendTimerListVO> getList() {
        return list;
    }

    public void setList(List<RewardTaskRecommendTimerListVO> list) {
        this.list = list;
    }

    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }


    /**
     * Timer record; getRefreshTimeInfo treats a lastActionTime or nextActionTime of 0 or less as
     * having no run to show.
     */
    public static class RewardTaskRecommendTimerListVO implements Serializable {
        private String id;
        private String taskId;
        private String name;
        private String actionOnTime;
        private int increaseHours;
        private int repeatTag;//每天重复（0：不重复，1：重复）
        private long nextActionTime;
        private long lastActionTime;
        private int actionState;
        private int successNum;

        /**
         * actionState 1 gives a success sentence and 2 a failure sentence, both ending with
         * successNum, and any other state returns an empty string. bn fills both gaps, so bn "X"
         * with successNum 3 gives 上次X成功，共成功X3次.
         */
        public String getExecInfo(String bn){
            String execInfo="";
            if(actionState==1){
                execInfo="上次"+bn+"成功，共成功"+bn+this.successNum+"次";
            }else if(actionState==2){
                execInfo="上次"+bn+"失败，共成功"+bn+this.successNum+"次";
            }


            return execInfo;
        }
        public String getRefreshTimeInfo(String bn){
            String refreshTimeInfo="";

            // Created on each call; SimpleDateFormat is not thread-safe, and an instance local to
            // this call is never shared between threads.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Builds up to two parts: the last run, ending in a comma, and then the next run. With
            // both stamps at 0 the result is empty, and when only lastActionTime is set the comma
            // is stripped below so the text does not end in a separator.
            if (this.lastActionTime > 0) {
                refreshTimeInfo = "上次"+bn+"时间" + Utils.convertDateByLong(this.lastActionTime, sdf)+",";
            }else{
                refreshTimeInfo="";
            }
            if (nextActionTime > 0) {
                refreshTimeInfo += "下次将于" + Utils.convertDateByLong(nextActionTime, sdf)+bn;
            }else if (refreshTimeInfo.endsWith(",")) {
                // drop the trailing separator
                refreshTimeInfo= refreshTimeInfo.substring(0,refreshTimeInfo.length()-1);
            }


            return refreshTimeInfo;
        }
        /**
         * Returns an empty string unless repeatTag is 1, the daily repeat value.
         */
        public String getRefershInfo(String bn){
            String refershInfo="";
            if (repeatTag == 1) {
                refershInfo = "每天重复"+bn;
            }
            return refershInfo;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActionOnTime() {
            return actionOnTime;
        }

        public void setActionOnTime(String actionOnTime) {
            this.actionOnTime = actionOnTime;
        }

        public int getIncreaseHours() {
            return increaseHours;
        }

        public void setIncreaseHours(int increaseHours) {
            this.increaseHours = increaseHours;
        }

        public int getRepeatTag() {
            return repeatTag;
        }

        public void setRepeatTag(int repeatTag) {
            this.repeatTag = repeatTag;
        }

        public long getNextActionTime() {
            return nextActionTime;
        }

        public void setNextActionTime(long nextActionTime) {
            this.nextActionTime = nextActionTime;
        }

        public long getLastActionTime() {
            return lastActionTime;
        }

        public void setLastActionTime(long lastActionTime) {
            this.lastActionTime = lastActionTime;
        }

        public int getActionState() {
            return actionState;
        }

        public void setActionState(int actionState) {
            this.actionState = actionState;
        }

        public int getSuccessNum() {
            return successNum;
        }

        public void setSuccessNum(int successNum) {
            this.successNum = successNum;
        }


    }
}
