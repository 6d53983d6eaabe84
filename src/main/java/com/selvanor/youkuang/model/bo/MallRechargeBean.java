/*
 * Holds a list of mall top-up records, each with a date, a type name and an amount.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 商城充值记录列表
 */
public class MallRechargeBean implements Serializable {

    private List<MallRechargeInfo> list;

    public List<MallRechargeInfo> getList() {
        return list;
    }

    /**
     * 充值记录
     */
    public static class MallRechargeInfo implements Serializable {

        private String createDate;
        /**
         * The amount is an int here, unlike the text amount of the points record, so it cannot
         * hold fractional values.
         */
        private int money;
        private String typeName;

        public String getCreateDate() {
            return createDate;
        }

        public int getMoney() {
            return money;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
