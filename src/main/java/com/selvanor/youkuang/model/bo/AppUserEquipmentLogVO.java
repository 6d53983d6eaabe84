/*
 * Carries four string fields describing the client device; it adds no logic and is Serializable
 * through BaseBo.
 */
package com.selvanor.youkuang.model.bo;

/**
 * app客户端信息之手机型号之类
 */

public class AppUserEquipmentLogVO extends BaseBo {

    private String equiName;//设备名称
    private String equiModel;//设备型号
    private String equiNo;//序列号
    /**
     * One string holds both the OS name and its version, and nothing here separates them.
     */
    private String osVersion;//操作系统名称+版本号

    public String getEquiName() {
        return equiName;
    }

    public void setEquiName(String equiName) {
        this.equiName = equiName;
    }

    public String getEquiModel() {
        return equiModel;
    }

    public void setEquiModel(String equiModel) {
        this.equiModel = equiModel;
    }

    public String getEquiNo() {
        return equiNo;
    }

    public void setEquiNo(String equiNo) {
        this.equiNo = equiNo;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
