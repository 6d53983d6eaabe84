/*
 * Read-only app version record. vCode is an int, so versions can be ordered numerically, unlike
 * the display string version. isShowAd is a String rather than a boolean, so its value has to be
 * compared as text; updateType and vCode read 0 when never assigned.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 应用版本信息（sysApp/query）
 */
public class VersionInfo implements Serializable {

    /** 版本名，如 3.2.1 */
    private String version;
    /** 版本号 */
    private int vCode;
    /** 更新说明 */
    private String content;
    /** 安装包地址 */
    private String downUrl;
    /** 1 可选更新，2 强制更新 */
    private int updateType;
    /** 是否显示广告 */
    private String isShowAd;

    public String getVersion() {
        return version;
    }

    public int getvCode() {
        return vCode;
    }

    public String getContent() {
        return content;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getIsShowAd() {
        return isShowAd;
    }
}
