/*
 * One CategoryInfo type describes rows from two lists, so a row holds gcId for a goods category or
 * tId for a theme, and whichever id is not assigned stays null.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 商品分类
 */
public class CategoryBean implements Serializable {

    /**
     * 分类（goodsCategory/list、goodsTheme/list）
     */
    public static class CategoryInfo implements Serializable {

        /** 分类ID */
        private String gcId;
        /** 主题ID */
        private String tId;
        private String name;

        public String getGcId() {
            return gcId;
        }

        public String gettId() {
            return tId;
        }

        public String getName() {
            return name;
        }
    }
}
