/*
 * Maps integer order codes to display text for order states and payment methods.
 */
package com.selvanor.youkuang.utils;

/**
 * 商城订单的状态、支付方式文字。
 */
public class DataProvider {

    /**
     * 订单状态：0 待付款，10 已付款，20 待核销，30 已完成，99 已关闭
     */
    public static String getState(int orderState) {
        switch (orderState) {
            case 0:
                return "待付款";
            case 10:
                return "已付款";
            case 20:
                return "待核销";
            case 30:
                return "已完成";
            case 99:
                return "已关闭";
            default:
                // An unknown state shows nothing, whereas an unknown pay type falls back to 其他.
                return "";
        }
    }

    /**
     * 支付方式：0 支付宝，1 微信，2 网币，3 夜猫币，其他
     */
    public static String getPayType(int payType) {
        switch (payType) {
            case 0:
                return "支付宝";
            case 1:
                return "微信";
            case 2:
                return "网币";
            case 3:
                return "夜猫币";
            default:
                // Any value other than 0 to 3, negatives included, shows as 其他.
                return "其他";
        }
    }
}
