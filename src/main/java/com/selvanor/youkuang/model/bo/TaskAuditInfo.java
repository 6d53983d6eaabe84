/*
 * Mutable record of one image under review: a path string plus two integer codes, imgType and
 * imgSourceId, which read 0 until set; every field has both a getter and a setter.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 审核图片
 */
public class TaskAuditInfo implements Serializable {

    private String path;
    private int imgType;
    private int imgSourceId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public int getImgSourceId() {
        return imgSourceId;
    }

    public void setImgSourceId(int imgSourceId) {
        this.imgSourceId = imgSourceId;
    }
}
