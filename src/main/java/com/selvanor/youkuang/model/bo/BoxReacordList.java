/*
 * Wraps a list of BoxRecordInfo draw records; the list is null until setRecordInfoList is called.
 */
package com.selvanor.youkuang.model.bo;

import java.util.List;

/**
 * 扭蛋机抽奖记录列表
 */

public class BoxReacordList {
    private List<BoxRecordInfo> recordInfoList;

    public List<BoxRecordInfo> getRecordInfoList() {
        return recordInfoList;
    }

    public void setRecordInfoList(List<BoxRecordInfo> recordInfoList) {
        this.recordInfoList = recordInfoList;
    }
}
