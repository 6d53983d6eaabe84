/*
 * Same page shape as TaskOrderListInfo but with TaskOrderDetailVO entries: a read-only list plus a
 * flag for whether a later page exists.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 任务订单分页列表（rewardTaskOrder/user/query_list）
 */
public class TaskOrderNewListInfo implements Serializable {

    private List<TaskOrderDetailVO> list;
    private boolean hasNextPage;

    public List<TaskOrderDetailVO> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
