/*
 * Holds a community notice item with a title and a creation time stored as a long; the outer class
 * has no fields of its own.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 小区公告列表（communityNotice/query_list）
 */
public class Notice implements Serializable {

    /**
     * 公告
     */
    public static class NoticeBo implements Serializable {

        private String title;
        private long createDate;

        public String getTitle() {
            return title;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
