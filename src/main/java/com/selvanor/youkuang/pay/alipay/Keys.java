package com.selvanor.youkuang.pay.alipay;

/**
 * 用于存储密钥的文件
 * 
 */
public final class Keys {



	/** 商户分配的app id */
	public static final String DEFAULT_APPID = "YOUR_ALIPAY_APP_ID";

	/** 商户PID */
	public static final String DEFAULT_PARTNER = "YOUR_ALIPAY_PARTNER_ID";


	// 支付宝账号(邮箱)
	public static final String DEFAULT_SELLER = "seller@shop.example";



}
