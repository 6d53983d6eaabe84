/*
 * Groups fee records for a property into two lists, management fees and heating fees, each entry
 * being a PropertyPayInfoBo with a record id, a house id, a year-month string and a cost. The
 * class only stores and returns the lists.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

public class PropertyPayInfo implements Serializable {

    /**
     * Package-private and null until set; no empty-list default is supplied, and the setters keep
     * the caller's list object.
     */
    List<PropertyPayInfoBo> manageCostList; //物业
    List<PropertyPayInfoBo> generationCostList; // 取暖费

    public List<PropertyPayInfoBo> getManageCostList() {
        return manageCostList;
    }

    public void setManageCostList(List<PropertyPayInfoBo> manageCostList) {
        this.manageCostList = manageCostList;
    }

    public List<PropertyPayInfoBo> getGenerationCostList() {
        return generationCostList;
    }

    public void setGenerationCostList(List<PropertyPayInfoBo> generationCostList) {
        this.generationCostList = generationCostList;
    }

    /**
     * Static nested, so it can be created without an outer PropertyPayInfo, and Serializable so
     * entries can be serialized along with the lists.
     */
    public static class PropertyPayInfoBo implements Serializable{
        String id;
        String houseId;
        String yearMouth;
        /**
         * A double, so adding many costs can show binary rounding, for example 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        double cost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getYearMouth() {
            return yearMouth;
        }

        public void setYearMouth(String yearMouth) {
            this.yearMouth = yearMouth;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }
    }
}
