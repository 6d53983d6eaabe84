package com.selvanor.youkuang.pay.wxpay;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 旧版微信支付（物业缴费、钱包订单）：商户号和商户密钥是应用自带的，不从服务端取；
 * 统一下单和调起微信同 WeChatPayMain。
 */
public class WeiXinPayMain extends WeChatPayMain {
    public static final String MCH_ID = "YOUR_WX_MCH_ID";// 商户号
    public static final String MCH_KEY = "YOUR_WX_MCH_KEY";// 商户密钥

    public WeiXinPayMain(IWXAPI api) {
        super(api);
    }

    /**
     * @param body       商品描述
     * @param totalFee   金额，单位分
     * @param outTradeNo 订单号
     */
    public void initPrepay(String body, String totalFee, String outTradeNo) {
        initPrepay(body, totalFee, outTradeNo, MCH_ID, MCH_KEY);
    }
}
