/*
 * Holds a list of points records, each with a date, an amount and a type name, all as strings.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 积分流水列表
 */
public class IntegralBean implements Serializable {

    private List<IntegralInfo> list;

    public List<IntegralInfo> getList() {
        return list;
    }

    /**
     * 积分流水
     */
    public static class IntegralInfo implements Serializable {

        private String createDate;
        /**
         * The amount is text, so it is shown as received; sums or comparisons need it parsed
         * first.
         */
        private String money;
        private String typeName;

        public String getCreateDate() {
            return createDate;
        }

        public String getMoney() {
            return money;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
