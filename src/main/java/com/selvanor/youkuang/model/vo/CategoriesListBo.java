/*
 * List of categories, each an id-name pair. Unlike most response beans here, CategoriesInfo has
 * setters, so entries can also be built or edited in code.
 */
package com.selvanor.youkuang.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 美团分类（meiTuan/query_mt_categories）
 */
public class CategoriesListBo implements Serializable {

    private List<CategoriesInfo> list;

    public List<CategoriesInfo> getList() {
        return list;
    }

    /**
     * 分类
     */
    public static class CategoriesInfo implements Serializable {

        private String id;
        private String name;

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
    }
}
