/*
 * Holds the Activity a JavaScript bridge object works in, plus one header name and value pair that
 * stays null until both setters are called.
 */
package com.selvanor.youkuang.ui.activitys.web.czb;

import android.app.Activity;

/**
 * 加油页面（czb）js交互对象基类：保存下一次加载页面时要带上的请求头
 */
public class BaseJsObject {

    /**
     * Protected so subclasses can reach the hosting Activity; it is set once, in the constructor.
     */
    protected Activity activity;
    private String key;                 // 请求头名
    private String value;               // 请求头值

    public BaseJsObject(Activity activity) {
        this.activity = activity;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
