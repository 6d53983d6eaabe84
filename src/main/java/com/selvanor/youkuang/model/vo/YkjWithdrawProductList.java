/*
 * Carries a list of withdrawable entries, each pairing an id with an identity type, an operation
 * state and a withdrawable amount. The outer class extends BaseBo, so it also holds whatever that
 * base type defines.
 */
package com.selvanor.youkuang.model.vo;

import com.selvanor.youkuang.model.bo.BaseBo;

import java.util.List;

public class YkjWithdrawProductList extends BaseBo {

    /**
     * Stays null until setList is called.
     */
    private List<YkjWithdrawProductListVO> list;

    public List<YkjWithdrawProductListVO> getList() {
        return list;
    }

    public void setList(List<YkjWithdrawProductListVO> list) {
        this.list = list;
    }

    /**
     * withdrawMoney is a String rather than a numeric type, so callers must parse it before any
     * sum or comparison. operState is an int that reads 0 when never set.
     */
    public static class YkjWithdrawProductListVO {
        private String id;

        /**
         * 身份类型
         */
        private String identityType;

        /**
         * 操作状态
         */
        private int operState;

        /**
         * 可提现金额
         */
        private String withdrawMoney;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdentityType() {
            return identityType;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }

        public int getOperState() {
            return operState;
        }

        public void setOperState(int operState) {
            this.operState = operState;
        }

        public String getWithdrawMoney() {
            return withdrawMoney;
        }

        public void setWithdrawMoney(String withdrawMoney) {
            this.withdrawMoney = withdrawMoney;
        }
    }
}
