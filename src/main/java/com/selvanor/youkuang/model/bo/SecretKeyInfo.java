/*
 * Carries one text key from the server, exposed through a getter only.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 短信签名密钥（sysSms/query_sys_secretkey），至少24位
 */
public class SecretKeyInfo implements Serializable {

    private String secretKey;

    public String getSecretKey() {
        return secretKey;
    }
}
