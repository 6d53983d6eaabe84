/*
 * Holds a list of tasks, each carrying only an id and a title; neither the list nor its items have
 * setters, so they stay as parsed.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表（rewardTaskInfo/online/query_random_task）
 */
public class OrderTaskVo implements Serializable {

    private List<TaskInfo> list;

    public List<TaskInfo> getList() {
        return list;
    }

    /**
     * 任务
     */
    public static class TaskInfo implements Serializable {

        private String id;
        private String taskTitle;

        public String getId() {
            return id;
        }

        public String getTaskTitle() {
            return taskTitle;
        }
    }
}
