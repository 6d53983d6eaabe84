/*
 * Summarises one category of messages for the message page: its type, its title, the latest item's
 * content, time and raw data, and the unread count; every field has a setter.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 消息页的一类消息（系统通知、积分等）
 */
public class NewMessageInfo implements Serializable {

    /** 10 系统通知，40 积分 */
    private int msgType;
    private String title;
    /** 最新一条的内容 */
    private String context;
    /** 最新一条的时间（毫秒） */
    private String time;
    private int unReadNum;
    /** 最新一条的原始数据 */
    private Object data;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * The time comes back as text, so date arithmetic needs Long.parseLong first, which throws on
     * null or non-numeric text.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Typed as Object, so callers must cast it to whatever type was stored.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
