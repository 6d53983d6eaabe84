/*
 * Area data in three lists: districts, hot business areas, and groups of areas keyed by an id. A
 * district's own areas are found by matching its ItemInfo id against RegionMapsItemInfo.id. Every
 * list is read-only and null until assigned.
 */
package com.selvanor.youkuang.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 美团区域（meiTuan/query_mt_regions）
 */
public class RegionsBo implements Serializable {

    /** 行政区 */
    private List<ItemInfo> districtInfos;
    /** 热门商圈 */
    private List<ItemInfo> hotRegionInfos;
    /** 行政区下的商圈 */
    private List<RegionMapsItemInfo> districtToRegionMaps;

    public List<ItemInfo> getDistrictInfos() {
        return districtInfos;
    }

    public List<ItemInfo> getHotRegionInfos() {
        return hotRegionInfos;
    }

    public List<RegionMapsItemInfo> getDistrictToRegionMaps() {
        return districtToRegionMaps;
    }

    /**
     * 区域
     */
    public static class ItemInfo implements Serializable {

        private String id;
        private String name;

        /**
         * Only ItemInfo has a constructor taking values, so entries of this type can also be made
         * in code; it has no setters, so they are fixed once built.
         */
        public ItemInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 行政区的商圈
     */
    public static class RegionMapsItemInfo implements Serializable {

        private String id;
        private List<ItemInfo> regionList;

        public String getId() {
            return id;
        }

        public List<ItemInfo> getRegionList() {
            return regionList;
        }
    }
}
