/*
 * Pairs an app's display name with its package name; both are written through setters and this
 * class declares no getters.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 默认应用（assets/defaultApp.json 中的一项）
 */
public class AppPackageInfo implements Serializable {

    private String appName;
    private String appPackageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
