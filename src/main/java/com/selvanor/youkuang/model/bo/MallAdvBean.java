/*
 * Groups the mall home page's content into five lists (banner, column, featured, free-form and
 * home ads), all holding the same item type, so one item class serves every section. Each item has
 * an id, name, image, link, a jump type with its key, and a source number. Items can be changed
 * through setters, while the outer lists and the theme-page class, which holds only an image and a
 * link, are read-only. The theme-page class is nested here, but none of the five lists uses it.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页配置（MallIndexAdv/combo_data）
 */
public class MallAdvBean implements Serializable {

    /** 轮播 */
    private List<MallAdvInfo> bannerList;
    /** 栏目 */
    private List<MallAdvInfo> columnList;
    /** 精选推荐 */
    private List<MallAdvInfo> featuredList;
    /** 自由模块 */
    private List<MallAdvInfo> freeformList;
    /** 首页广告 */
    private List<MallAdvInfo> indexAdvList;

    public List<MallAdvInfo> getBannerList() {
        return bannerList;
    }

    public List<MallAdvInfo> getColumnList() {
        return columnList;
    }

    public List<MallAdvInfo> getFeaturedList() {
        return featuredList;
    }

    public List<MallAdvInfo> getFreeformList() {
        return freeformList;
    }

    public List<MallAdvInfo> getIndexAdvList() {
        return indexAdvList;
    }

    /**
     * 广告位/栏目
     */
    public static class MallAdvInfo implements Serializable {

        private String id;
        private String name;
        private String image;
        private String url;
        /** 跳转方式 */
        private int jumpType;
        /** 跳转参数 */
        private String jumpKey;
        /** 商品来源 */
        private int source;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpKey() {
            return jumpKey;
        }

        public int getSource() {
            return source;
        }

        // Setters, because HomeFragment reads a nested MallAdvInfo out of jumpKey with fastjson.
        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpKey(String jumpKey) {
            this.jumpKey = jumpKey;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }

    /**
     * 主题页（index/get_url）
     */
    public static class MallThemeInfo implements Serializable {

        /**
         * Only getters exist, so the image and link stay as parsed.
         */
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
