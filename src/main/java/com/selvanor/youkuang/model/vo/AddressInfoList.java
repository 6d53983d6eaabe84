/*
 * List of a user's delivery addresses. Each entry holds an id, recipient name, phone, region text,
 * street address and an integer default marker, all read-only.
 */
package com.selvanor.youkuang.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表（mallUserAddress/query_list）
 */
public class AddressInfoList implements Serializable {

    private List<UserAddressQueryListVO> list;

    public List<UserAddressQueryListVO> getList() {
        return list;
    }

    /**
     * 收货地址
     */
    public static class UserAddressQueryListVO implements Serializable {

        private String id;
        private String name;
        private String phone;
        /** 省市区 */
        private String areaNames;
        private String address;
        /** 1 默认地址 */
        private int isDefault;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAreaNames() {
            return areaNames;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the raw int; compare it with 1 to find the default entry, since this class gives
         * no other values a meaning.
         */
        public int getIsDefault() {
            return isDefault;
        }
    }
}
