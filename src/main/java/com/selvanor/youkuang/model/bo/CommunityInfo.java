/*
 * Holds a list of communities, each CommunityInfoBo giving name, property phone, address and
 * distance. Setters on id, name and phone let a caller build or edit an entry locally, while
 * address and dis stay read-only.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 小区列表（communityInfo/query_all_list、query_my_list）
 */
public class CommunityInfo implements Serializable {

    private List<CommunityInfoBo> list;

    public List<CommunityInfoBo> getList() {
        return list;
    }

    /**
     * 小区
     */
    public static class CommunityInfoBo implements Serializable {

        private String id;
        private String name;
        /** 物业电话 */
        private String phone;
        private String address;
        /** 距离（米） */
        private int dis;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Distance in whole meters, e.g. 1500 means 1.5 km; an unset value reads 0, the same as
         * being at the community.
         */
        public int getDis() {
            return dis;
        }
    }
}
