package com.selvanor.youkuang.model.bo;

import java.io.Serializable;

/**
 * 微信下单结果（gkVipOrder/add）；its fields are not read by the app
 */
public class WxOrderInfo implements Serializable {
}
