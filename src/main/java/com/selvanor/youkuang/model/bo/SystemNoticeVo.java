/*
 * Holds one page of system notices plus a flag saying whether a later page exists. Each notice
 * keeps its id, title, content and creation date as read-only strings. Only the expansion flag can
 * be written, so a list can open or close a notice locally without changing its data.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知分页列表（systemNotice/query_list）
 */
public class SystemNoticeVo implements Serializable {

    private List<SystemNotice> list;
    private boolean hasNextPage;

    public List<SystemNotice> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * 系统通知
     */
    public static class SystemNotice implements Serializable {

        private String id;
        private String title;
        private String content;
        private String createDate;
        /** 是否展开 */
        private boolean show;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
