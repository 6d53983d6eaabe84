/*
 * Holds the filters for a task query, four Strings and two ints, on top of the page values that
 * its constructors pass to BaseQueryBean; apart from those constructors it only stores and returns
 * values.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class TaskQueryBean extends BaseQueryBean implements Serializable {
    private String difficulty;            //任务难度
    private String taskTypeId;            //任务类型
    private int orderType;                //排序方式
    private String searchKey;
    private String showTag;
    /**
     * The two int fields default to 0 when never set, while the String filters stay null, so an
     * unset orderType cannot be told apart from an explicit 0.
     */
    private int taskGradationTag;

    public int getTaskGradationTag() {
        return taskGradationTag;
    }

    public void setTaskGradationTag(int taskGradationTag) {
        this.taskGradationTag = taskGradationTag;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    /**
     * Declaring these constructors removes the implicit no-argument one, so every instance must be
     * built with at least a page number.
     */
    public TaskQueryBean(int pageNum, int pageSize) {
        super(pageNum, pageSize);
    }

    public TaskQueryBean(int pageNum) {
        super(pageNum);
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
