/*
 * Holds an image location split into two parts; for path "img/a" and suffix "png" the address is
 * "img/a.png".
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 图片信息：地址为 path + "." + suffix
 */
public class ImageBo implements Serializable {

    private String path;
    private String suffix;

    public String getPath() {
        return path;
    }

    public String getSuffix() {
        return suffix;
    }
}
