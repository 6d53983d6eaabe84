/*
 * Holds the result of scanning a family code: the user name, head image and an owner flag; the
 * outer class has no fields of its own.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 扫码加入家庭
 */
public class QrFamilyInfo implements Serializable {

    /**
     * 家庭（扫码查询的结果）
     */
    public static class QrFamilyInfoBo implements Serializable {

        private String userName;
        private String headImage;
        /** 扫码人是否为户主本人 */
        private boolean owner;

        public String getUserName() {
            return userName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public boolean isOwner() {
            return owner;
        }
    }
}
