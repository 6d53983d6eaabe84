/*
 * Holds the refresh timers of a reward task, each with a daily time window, an interval in
 * minutes, a repeat flag, last and next run stamps and the outcome and success count of past runs.
 * Four getters build display text from these fields on every call. They use a fixed refresh
 * wording where the push-top timer takes a bn argument.
 */
package com.selvanor.youkuang.model.bo;

import com.selvanor.youkuang.utils.Utils;

import java.util.List;

/**
 * Wraps only the list; unlike the other page types, it has no hasNextPage flag.
 */
public class RewardTaskRefreshTimerListInfo {
    private List<RewardTaskRefreshTimerListVo> list;

    public List<RewardTaskRefreshTimerListVo> getList() {
        return list;
    }

    public void setList(List<RewardTaskRefreshTimerListVo> list) {
        this.list = list;
    }


    public static class RewardTaskRefreshTimerListVo {
        private String id;
        private String taskId;
        private String name;
        private String actionStartTime;
        private String actionEndTime;

        private int actionInterval;//刷新间隔时间（分钟）
        private int repeatTag;//每天重复（0：不重复，1：重复）
        /**
         * Run stamps; getRefreshTimeInfo treats 0 or less as unset.
         */
        private long nextActionTime;
        private long lastActionTime;
        private int actionState;
        private int successNum;
        private String timeInfo;
        private String execInfo;
        private String refreshTimeInfo;
        private String refershInfo;


        /**
         * Same rule as the push-top timer: actionState 1 gives success, 2 gives failure and any
         * other value an empty string, with successNum in both texts.
         */
        public String getExecInfo() {
            String execInfo = "";
            if (actionState == 1) {
                execInfo = "上次刷新成功，共成功刷新" + this.successNum + "次";
            } else if (actionState == 2) {
                execInfo = "上次刷新失败，共成功刷新" + this.successNum + "次";
            }


            return execInfo;
        }

        /**
         * Dates go through the one-argument Utils.convertDateByLong, so its default format applies
         * instead of the minute pattern the push-top timer passes. A stamp of 0 or less is left
         * out, and a lone last-run part loses its trailing comma.
         */
        public String getRefreshTimeInfo() {
            String refreshTimeInfo = "";
            if (this.lastActionTime > 0) {
                refreshTimeInfo = "上次刷新时间" + Utils.convertDateByLong(this.lastActionTime) + ",";
            } else {
                refreshTimeInfo = "";
            }
            if (nextActionTime > 0) {
                refreshTimeInfo += "下次将于" + Utils.convertDateByLong(nextActionTime) + "刷新";
            } else if (refreshTimeInfo.endsWith(",")) {
                // drop the trailing separator
                refreshTimeInfo = refreshTimeInfo.substring(0, refreshTimeInfo.length() - 1);
            }


            return refreshTimeInfo;
        }

        /**
         * The interval part is always present, and repeatTag 1 adds the daily-repeat prefix.
         * Example: actionInterval 30 with repeatTag 1 gives 每天重复刷新,间隔30分钟刷新一次, and an interval of
         * 0 still prints as 0 minutes.
         */
        public String getRefershInfo() {
            String refershInfo = "";
            refershInfo = "间隔" + this.actionInterval + "分钟刷新一次";
            if (repeatTag == 1) {

                refershInfo = "每天重复刷新," + refershInfo;
            }
            return refershInfo;

        }

        /**
         * Joins the window bounds as stored; string concatenation prints a null bound as "null".
         */
        public String getTimeInfo(){
            String timeInfo="";
            timeInfo="刷新时间段:"+this.actionStartTime+"至"+this.actionEndTime;
            return timeInfo;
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

        public String getActionStartTime() {
            return actionStartTime;
        }

        public void setActionStartTime(String actionStartTime) {
            this.actionStartTime = actionStartTime;
        }

        public String getActionEndTime() {
            return actionEndTime;
        }

        public void setActionEndTime(String actionEndTime) {
            this.actionEndTime = actionEndTime;
        }

        public int getActionInterval() {
            return actionInterval;
        }

        public void setActionInterval(int actionInterval) {
            this.actionInterval = actionInterval;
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
