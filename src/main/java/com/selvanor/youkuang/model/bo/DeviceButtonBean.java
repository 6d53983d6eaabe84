/*
 * Describes one function button on the device page; the constructor sets name, id and icon
 * resource together and no setters exist, so a button stays as built.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 设备页的功能按钮
 */
public class DeviceButtonBean implements Serializable {

    private String name;
    private int id;
    /** 图标资源 */
    private int imgResource;

    public DeviceButtonBean(String name, int id, int imgResource) {
        this.name = name;
        this.id = id;
        this.imgResource = imgResource;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getImgResource() {
        return imgResource;
    }
}
