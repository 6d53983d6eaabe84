/*
 * Wraps a shipping-address list whose rows are read through the nested AddressInfoBo; the outer
 * type has no fields of its own.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 收货地址列表（userAddress/query_list）
 */
public class AddressInfo implements Serializable {

    /**
     * 收货地址
     */
    public static class AddressInfoBo implements Serializable {

        /**
         * Each field here has only a getter, so nothing in this class assigns it, and an unset
         * value stays null.
         */
        private String name;
        private String mobile;
        /** 省市区 */
        private String allName;
        /** 详细地址 */
        private String address;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAllName() {
            return allName;
        }

        public String getAddress() {
            return address;
        }
    }
}
