/*
 * Holds one page of tasks that belong to a group: a list of entries plus a flag saying whether a
 * further page exists. Each entry links a group to a task by id and number, carries an int sort
 * value and a source code, and embeds a TaskInfoQueryVOBean with the task's display and counting
 * data. All three types are plain beans with no logic. Numbers the source leaves out read as 0,
 * and objects read as null.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

public class ZqlGroupTaskInfoBo {

    /**
     * False unless set, so a missing flag reads as no further page.
     */
    private boolean hasNextPage;
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it affect
     * this object.
     */
    private List<GroupTaskInfo> list;


    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<GroupTaskInfo> getList() {
        return list;
    }

    public void setList(List<GroupTaskInfo> list) {
        this.list = list;
    }

    public static class GroupTaskInfo {

        private String groupId;
        private String id;
        /**
         * A plain int. Nothing here orders the list by it, so any ordering depends on whoever
         * fills or reads the list.
         */
        private int sort;
        /**
         * Reads 0 when unset, which is neither listed code.
         */
        private int source;//1普通任务 2快的任务
        /**
         * Held alongside taskInfoQueryVO.id and the two taskNo fields. Nothing in these classes
         * keeps those copies consistent with each other.
         */
        private String taskId;
        /**
         * Null when the entry carries no task details, so callers check it before reading its
         * fields.
         */
        private TaskInfoQueryVOBean taskInfoQueryVO;
        private String taskNo;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public TaskInfoQueryVOBean getTaskInfoQueryVO() {
            return taskInfoQueryVO;
        }

        public void setTaskInfoQueryVO(TaskInfoQueryVOBean taskInfoQueryVO) {
            this.taskInfoQueryVO = taskInfoQueryVO;
        }

        public String getTaskNo() {
            return taskNo;
        }

        public void setTaskNo(String taskNo) {
            this.taskNo = taskNo;
        }

        /**
         * Task details. The amount fields use four different types (long amount, int proAmount,
         * double taskAmount, String taskProAmount), so values cannot be moved between them without
         * conversion.
         */
        public static class TaskInfoQueryVOBean {

            private String id;
            /**
             * The property name follows this spelling through getTotalAcount and setTotalAcount.
             * Renaming the field or its accessors changes the property name that bean-based
             * mapping sees.
             */
            private int totalAcount;
            private String typeName;
            private String tagName;
            private String typeIcon;
            private int remainderCount;
            private long amount;
            private int proAmount;
            private String title;
            /**
             * An int code with no values listed here; it reads 0 when unset.
             */
            private int taskStatus;
            private String taskNo;
            private int typeId;
            /**
             * The lowercase l carries into getUserlevel and setUserlevel, so the bean property is
             * userlevel.
             */
            private int userlevel;
            private int completeCount;
            private int applyCount;
            private String userIco;
            private int toped;
            private int recommend;
            private double taskAmount;
            private String taskProAmount;
            private int bonusFlag;

            public long getAmount() {
                return amount;
            }

            public void setAmount(long amount) {
                this.amount = amount;
            }

            public int getApplyCount() {
                return applyCount;
            }

            public void setApplyCount(int applyCount) {
                this.applyCount = applyCount;
            }

            public int getBonusFlag() {
                return bonusFlag;
            }

            public void setBonusFlag(int bonusFlag) {
                this.bonusFlag = bonusFlag;
            }

            public int getCompleteCount() {
                return completeCount;
            }

            public void setCompleteCount(int completeCount) {
                this.completeCount = completeCount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getProAmount() {
                return proAmount;
            }

            public void setProAmount(int proAmount) {
                this.proAmount = proAmount;
            }

            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public int getRemainderCount() {
                return remainderCount;
            }

            public void setRemainderCount(int remainderCount) {
                this.remainderCount = remainderCount;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            /**
             * Returns the double as stored, or 0.0 when unset.
             */
            public double getTaskAmount() {
                return taskAmount;
            }

            public void setTaskAmount(double taskAmount) {
                this.taskAmount = taskAmount;
            }

            public String getTaskNo() {
                return taskNo;
            }

            public void setTaskNo(String taskNo) {
                this.taskNo = taskNo;
            }

            public String getTaskProAmount() {
                return taskProAmount;
            }

            public void setTaskProAmount(String taskProAmount) {
                this.taskProAmount = taskProAmount;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getToped() {
                return toped;
            }

            public void setToped(int toped) {
                this.toped = toped;
            }

            public int getTotalAcount() {
                return totalAcount;
            }

            public void setTotalAcount(int totalAcount) {
                this.totalAcount = totalAcount;
            }

            public String getTypeIcon() {
                return typeIcon;
            }

            public void setTypeIcon(String typeIcon) {
                this.typeIcon = typeIcon;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getUserIco() {
                return userIco;
            }

            public void setUserIco(String userIco) {
                this.userIco = userIco;
            }

            public int getUserlevel() {
                return userlevel;
            }

            public void setUserlevel(int userlevel) {
                this.userlevel = userlevel;
            }
        }
    }
}
