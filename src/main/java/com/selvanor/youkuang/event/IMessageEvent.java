/*
 * Integer codes that tag app events. Receivers see only the int, so constants that share a number
 * cannot be told apart.
 */
package com.selvanor.youkuang.event;

/**
 * 描述:定义事件类型
 */

public interface IMessageEvent {

    public static final int EVENT_TYPE_ADDRESS = 1;

    public static final int EVENT_TYPE_DIALOG = 2;

    public static final int EVENT_TYPE_FACE_EDIT = 3;

    public static final int EVENT_TYPE_ENTRANCE_GUARD_CARD_EDIT = 4;

    /**
     * 充值购买成功的事件
     */
    public static final int EVENT_TYPE_BUY_RECHARGE_SUCCESS = 5;


    public static final int EVENT_TYPE_QUERY_NOTICE = 6;

    public static final int EVENT_TYPE_QUERY_ZQL_TASK_NUM = 7;

    public static final int EVENT_TYPE_WECHAT_LOGIN = 8;

    /**
     *  更新主页的未读消息的儿事件
     */
    public static final int EVENT_TYPE_MAIN_BADGE = 1001;

    public static final int EVENT_TYPE_EXIT_ACTIVITY = 999;

    public static final int EVENT_TYPE_ENTRANCE_Search = 104;

    public static final int EVENT_TYPE_ENTRANCE_UpdateCity = 105;
    
    /**
     * Same value as EVENT_TYPE_ENTRANCE_GUARD_CARD_EDIT (4), and the next line equals
     * EVENT_TYPE_BUY_RECHARGE_SUCCESS (5), so an int check matches both names.
     */
    public static final int EVENT_TYPE_4 = 4;
    public static final int EVENT_TYPE_5 = 5;
}
