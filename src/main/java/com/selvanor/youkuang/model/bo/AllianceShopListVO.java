/*
 * Holds one page of alliance shops plus a flag saying whether more pages exist; each nested
 * AllianceShopVO supplies the id, name, logo and address shown for a shop.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 联盟商家分页列表（ykjServiceStation/query_allianceshop_list）
 */
public class AllianceShopListVO implements Serializable {

    private List<AllianceShopVO> list;
    private boolean hasNextPage;

    public List<AllianceShopVO> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * 联盟商家
     */
    public static class AllianceShopVO implements Serializable {

        private String id;
        private String name;
        private String logo;
        private String address;
        /** 距离 */
        private String dis;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getAddress() {
            return address;
        }

        /**
         * The distance is kept as text as received, so it can be shown directly, but sorting by it
         * needs parsing first.
         */
        public String getDis() {
            return dis;
        }
    }
}
