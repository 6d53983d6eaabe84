/*
 * Holds one page of a task listing as plain mutable values: a flag saying whether another page
 * follows, and a nested ListBean that carries a count plus the task rows. TaskListBean is the
 * per-row record: counters, flags and ids are ints, text such as title, tagName and typeName are
 * Strings, and amount is a double. No method validates or derives anything. Each accessor reads or
 * writes exactly one field, so values come back exactly as whatever filled the objects set them.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

public class ZqlTaskListInfoBo extends BaseBean{

    /**
     * Defaults to false until setHasNextPage is called, and nothing compares it with the number of
     * rows held in list.
     */
    private boolean hasNextPage;
    /**
     * Null until setList is called, so callers must null-check getList() before reaching the task
     * rows.
     */
    private ListBean list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without an outer ZqlTaskListInfoBo instance; it pairs
     * dataCount with the taskList rows.
     */
    public static class ListBean {

        /**
         * Kept apart from taskList and never compared with its size, so the two can disagree; it
         * reads 0 when never set.
         */
        private int dataCount;
        /**
         * Null until set, and getTaskList hands back this same list reference, so adding or
         * removing rows through it changes the list held here.
         */
        private List<TaskListBean> taskList;

        public int getDataCount() {
            return dataCount;
        }

        public void setDataCount(int dataCount) {
            this.dataCount = dataCount;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        /**
         * One row of the listing; every field starts at the Java default (0, 0.0 or null) and
         * changes only through its own setter.
         */
        public static class TaskListBean {

            /**
             * The only floating-point field; getAmount returns it as a double, while the other
             * numeric fields are ints.
             */
            private double amount;
            private int applyCount;
            private int bonusFlag;
            private int completeCount;
            /**
             * Both id and taskNo are stored without any check that they match each other or are
             * unique across rows.
             */
            private int id;
            private int proAmount;
            private int recommend;
            private int remainderCount;
            /**
             * Each String field, such as tagName, title, typeIcon and userIco, stays null until
             * its setter runs, so callers displaying them must handle null.
             */
            private String tagName;
            private String taskNo;
            private int taskStatus;
            private String title;
            private int toped;
            /**
             * The names totalAcount, toped, userIco and userlevel are spelled as shown, and their
             * getters and setters follow the same spelling.
             */
            private int totalAcount;
            private String typeIcon;
            private int typeId;
            private String typeName;
            private String userIco;
            private int userlevel;

            public double getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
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

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

            public String getTaskNo() {
                return taskNo;
            }

            public void setTaskNo(String taskNo) {
                this.taskNo = taskNo;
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
