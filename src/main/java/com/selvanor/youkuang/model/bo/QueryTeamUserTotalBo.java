/*
 * Serializable holder for team member counts: all members, direct children and indirect children,
 * each an int that stays 0 until set.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

public class QueryTeamUserTotalBo implements Serializable {
    /**
     * Stored independently; nothing here checks that it equals the direct and indirect counts
     * added together.
     */
    private int totalNum;//所有成员
    private int directChildNum; // 直推数量
    private int indirectChildNum; // 间推数量


    public int getDirectChildNum() {
        return directChildNum;
    }

    public void setDirectChildNum(int directChildNum) {
        this.directChildNum = directChildNum;
    }

    public int getIndirectChildNum() {
        return indirectChildNum;
    }

    public void setIndirectChildNum(int indirectChildNum) {
        this.indirectChildNum = indirectChildNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
