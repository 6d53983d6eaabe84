/*
 * Event object that pairs an int event type with one payload. Each constructor sets the type and
 * exactly one payload: a message, a member, a community or a map. The other payload fields stay
 * null until a setter fills them. A receiver has to use the event type to know which getter holds
 * data.
 */
package com.selvanor.youkuang.event;

import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;

import java.util.Map;

public class MessageEventVo {

    /**
     * 事件传递的消息
     */
    private String message;

    /**
     * Plain int, so any code can be stored; nothing here checks it against a known set.
     */
    private int eventType;

    private Map<String, Object> map;

    /**
     * Filled only by the MemberVO constructor or setMemberVo; otherwise null.
     */
    private YkjCommunityMemberInfo.MemberVO memberVo;

    public CommunityInfo.CommunityInfoBo getCommunityInfoBo() {
        return communityInfoBo;
    }

    public void setCommunityInfoBo(CommunityInfo.CommunityInfoBo communityInfoBo) {
        this.communityInfoBo = communityInfoBo;
    }

    public YkjCommunityMemberInfo.MemberVO getMemberVo() {
        return memberVo;
    }

    public void setMemberVo(YkjCommunityMemberInfo.MemberVO memberVo) {
        this.memberVo = memberVo;
    }

    /**
     * Declared after its accessors but works like the other payload fields: it is set only by the
     * CommunityInfoBo constructor or its setter.
     */
    private CommunityInfo.CommunityInfoBo communityInfoBo;

    /**
     * Leaves memberVo, communityInfoBo and map null.
     */
    public MessageEventVo(int eventType, String message) {
        this.eventType = eventType;
        this.message = message;
    }
    public MessageEventVo(int eventType, YkjCommunityMemberInfo.MemberVO memberVo) {
        this.eventType = eventType;
        this.memberVo = memberVo;
    }
    public MessageEventVo(int eventType, CommunityInfo.CommunityInfoBo communityInfoBo) {
        this.eventType = eventType;
        this.communityInfoBo = communityInfoBo;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map are visible through
     * getMap.
     */
    public MessageEventVo(int eventType, Map<String, Object> map) {
        this.eventType = eventType;
        this.map = map;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }



}
