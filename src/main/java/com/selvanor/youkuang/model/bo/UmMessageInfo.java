/*
 * Push message read only for its nested extra part, a pair of strings named type and keyId; extra
 * stays null until assigned, so check it before reading either string.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 友盟推送消息
 */
public class UmMessageInfo implements Serializable {

    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * 推送附加参数
     */
    public static class ExtraBean implements Serializable {

        private String type;
        private String keyId;

        public String getType() {
            return type;
        }

        public String getKeyId() {
            return keyId;
        }
    }
}
