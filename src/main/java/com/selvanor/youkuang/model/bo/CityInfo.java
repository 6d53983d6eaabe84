/*
 * Models cities as a tree: each CityInfo may hold child regions of the same type in children,
 * which is null for a leaf unless set, so a walk must check it before recursing. Getters and
 * setters let entries be built or edited locally. The nested CityInfoBo carries only a hot city's
 * name.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 城市/区域；热门城市列表（api/area/query_hot.json）
 */
public class CityInfo implements Serializable {

    private String cityId;
    private String cityName;
    /** 下级区域 */
    private List<CityInfo> children;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<CityInfo> getChildren() {
        return children;
    }

    public void setChildren(List<CityInfo> children) {
        this.children = children;
    }

    /**
     * 热门城市
     */
    public static class CityInfoBo implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
