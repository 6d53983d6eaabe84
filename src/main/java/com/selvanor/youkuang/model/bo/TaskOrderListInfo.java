/*
 * One page of task order details together with hasNextPage, which reports whether a further page
 * exists; both are read-only here.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 任务订单分页列表（rewardTaskOrder/user/query_list、manage/query_list）
 */
public class TaskOrderListInfo implements Serializable {

    private List<TaskOrderDetailInfo> list;
    private boolean hasNextPage;

    public List<TaskOrderDetailInfo> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
