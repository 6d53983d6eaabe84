/*
 * Carries home-page activity entries; each AgentwaitactBo keeps its images as one JSON array
 * string that the reader must parse itself.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 首页活动图片列表（advMobileMainInfo/query_list）
 */
public class AgentWaitActs implements Serializable {

    /**
     * 活动
     */
    public static class AgentwaitactBo implements Serializable {

        /** 图片（JSON 图片数组） */
        private String images;

        public String getImages() {
            return images;
        }
    }
}
