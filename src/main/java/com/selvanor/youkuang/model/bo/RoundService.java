/*
 * Holds a nearby service item with a title and an image, both read-only; the outer class carries
 * no fields of its own.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 小区周边服务（advCommunityAround/query_list）
 */
public class RoundService implements Serializable {

    /**
     * 周边服务
     */
    public static class RoundServiceBo implements Serializable {

        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
