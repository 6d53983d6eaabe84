/*
 * Lists a house's property-fee records; each row gives an id, the billed year and month as text,
 * and the amount as a double that reads 0.0 when unset.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋物业费缴费记录（community/communityHouseCost/query_my_cost_list）
 */
public class CommunityHouseCost implements Serializable {

    /**
     * Null unless assigned, as no setter exists.
     */
    private List<CommunityHouseCostBo> list;

    public List<CommunityHouseCostBo> getList() {
        return list;
    }

    /**
     * 缴费记录
     */
    public static class CommunityHouseCostBo implements Serializable {

        private String id;
        /** 年月 */
        private String yearMouth;
        private double cost;

        public String getId() {
            return id;
        }

        public String getYearMouth() {
            return yearMouth;
        }

        public double getCost() {
            return cost;
        }
    }
}
