/*
 * Wraps the home page's scrolling messages as a list whose items each carry only their title text;
 * the list stays null until something fills it.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页滚动消息（indexScrollInfo/query_list）
 */
public class IndexScrollVo implements Serializable {

    private List<IndexSrollInfo> list;

    public List<IndexSrollInfo> getList() {
        return list;
    }

    /**
     * 滚动消息
     */
    public static class IndexSrollInfo implements Serializable {

        /** 显示在首页滚动条上的文字 */
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
