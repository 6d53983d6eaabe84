/*
 * Wraps building or house rows; each row carries only a community name and a position name, both
 * read-only here.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 楼栋
 */
public class BuildingInfo implements Serializable {

    /**
     * 楼栋/房屋
     */
    public static class Building implements Serializable {

        private String communityName;
        private String postionName;

        public String getCommunityName() {
            return communityName;
        }

        public String getPostionName() {
            return postionName;
        }
    }
}
