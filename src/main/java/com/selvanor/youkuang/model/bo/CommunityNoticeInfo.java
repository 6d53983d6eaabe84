/*
 * Holds a page of community notices, each with an id, a title and a creation date kept as text; no
 * paging flag is declared, so this type cannot tell whether more pages exist.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 小区公告分页列表（communityNotice/query_list）
 */
public class CommunityNoticeInfo implements Serializable {

    private List<CommunityNoticeBo> list;

    public List<CommunityNoticeBo> getList() {
        return list;
    }

    /**
     * 公告
     */
    public static class CommunityNoticeBo implements Serializable {

        private String id;
        private String title;
        private String createDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
