/*
 * Models a page of push messages: a list of message items plus one extra item created by the
 * constructor. Each item holds ids, a type and a message type, a time, title, content, link,
 * related business id, a read flag and an unread count. Every item field has a getter and a
 * setter, so items can be built or edited in code. The read flag maps from either of two JSON
 * names through a Gson annotation.
 */
package com.selvanor.youkuang.model.bo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 推送消息列表（message/pushMessage/query_my_list）
 */
public class MessageInfo implements Serializable {

    private List<MessageInfoBo> list;
    /**
     * This field is set once in the constructor and has no setter, so getMessageInfoBo returns a
     * non-null item for instances made with new. A JSON parser that calls the no-arg constructor,
     * as Gson does when one exists, starts from this item too and replaces it only if the payload
     * names the field.
     */
    private MessageInfoBo messageInfoBo;

    public MessageInfo() {
        messageInfoBo = new MessageInfoBo();
    }

    public List<MessageInfoBo> getList() {
        return list;
    }

    public void setList(List<MessageInfoBo> list) {
        this.list = list;
    }

    public MessageInfoBo getMessageInfoBo() {
        return messageInfoBo;
    }

    /**
     * 推送消息
     */
    public static class MessageInfoBo implements Serializable {

        private String id;
        private String userId;
        /** 10 系统消息，20 订单消息 */
        private int type;
        private int msgType;
        /**
         * The time is a long here, while the message page summary stores its time as text.
         */
        private long time;
        private String title;
        /** 内容 */
        private String context;
        /** 链接 */
        private String href;
        /** 关联的业务ID（如订单ID） */
        private String keyId;
        /** 已读；pushed messages name it "isRead" */
        @SerializedName(value = "read", alternate = {"isRead"})
        private boolean read;
        private int unReadNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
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

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        /**
         * On output Gson writes this flag under "read"; "isRead" is accepted only when reading.
         */
        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }
    }
}
