/*
 * Holds one page of tasks and a flag telling whether a next page exists; both have setters, so the
 * list and the flag can be replaced after parsing.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 任务分页列表（rewardTaskInfo/online/query_list）
 */
public class QuserTaskList implements Serializable {

    private List<QuerTaskInfo> list;
    private boolean hasNextPage;

    public List<QuerTaskInfo> getList() {
        return list;
    }

    public void setList(List<QuerTaskInfo> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
