/*
 * Holds a list of communities or buildings, each with an id, name, address, and a distance that
 * also marks group heading rows.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 可缴费小区（房屋）列表
 */
public class PayCommunityInfo implements Serializable {

    private List<PayCommunityInfoBo> list;

    public List<PayCommunityInfoBo> getList() {
        return list;
    }

    /**
     * 小区或楼栋/房屋
     */
    public static class PayCommunityInfoBo implements Serializable {

        private String id;
        private String name;
        private String address;
        /** 距离；-111/-222/-333 为分组标题行 */
        private int dis;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Only name and distance have setters, so of each entry these two alone can change after
         * parsing; id and address stay as received.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public int getDis() {
            return dis;
        }

        public void setDis(int dis) {
            this.dis = dis;
        }
    }
}
