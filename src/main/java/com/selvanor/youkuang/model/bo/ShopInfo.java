/*
 * Holds a merchant with a name, a logo, a float score, and the highest usable cash coupon as a
 * whole number; the outer class has no fields of its own.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 商家
 */
public class ShopInfo implements Serializable {

    /**
     * 商家
     */
    public static class ShopInfoBo implements Serializable {

        private String name;
        private String logo;
        /** 评分 */
        private float score;
        /** 最高可用现金券 */
        private int maxCashCoupon;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public float getScore() {
            return score;
        }

        public int getMaxCashCoupon() {
            return maxCashCoupon;
        }
    }
}
