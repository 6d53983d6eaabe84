/*
 * Models one row of the message list as a mutable object: every field has a setter, so a caller
 * builds the row and can change title, summary, icon, type and unread count in place.
 */
package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 消息会话（消息页的一行）
 */
public class ConversationInfo implements Serializable {

    private String id;
    private String title;
    /** 最新一条的摘要 */
    private String atInfoText;
    /** 图标：图片地址（String）或图片资源（Integer） */
    private Object iconUrl;
    private int type;
    /** 未读数 */
    private int unRead;
    private boolean group;
    private long lastMessageTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAtInfoText() {
        return atInfoText;
    }

    public void setAtInfoText(String atInfoText) {
        this.atInfoText = atInfoText;
    }

    /**
     * Because the type is Object, a reader must check the runtime type before using it, e.g.
     * instanceof String for an address or instanceof Integer for a resource id.
     */
    public Object getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Object iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}
