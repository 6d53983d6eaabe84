/*
 * Holds a list of property fee bills; each bill carries an id, fee type, amount, remark, house,
 * payment date, and a selection flag that is the only field with a setter.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 物业费账单列表（communityCostBills/query_list）
 */
public class PropertyCostBean implements Serializable {

    private List<PropertyCostInfo> list;

    public List<PropertyCostInfo> getList() {
        return list;
    }

    /**
     * 物业费账单
     */
    public static class PropertyCostInfo implements Serializable {

        private String id;
        /** 费用类型 */
        private String costType;
        /**
         * The amount is a double, so adding selected bills can show binary rounding; for example,
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double costMoney;
        private String costRemark;
        /** 房屋 */
        private String structureName;
        private String payDate;
        /** 列表中是否选中 */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getCostType() {
            return costType;
        }

        public double getCostMoney() {
            return costMoney;
        }

        public String getCostRemark() {
            return costRemark;
        }

        public String getStructureName() {
            return structureName;
        }

        public String getPayDate() {
            return payDate;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
