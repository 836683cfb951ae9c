/*
 * Holds the WeChat app id, merchant id and API key used when building and signing payment
 * requests.
 */
package com.ixdarix.unique.wxpay;

/**
 * 类描述：微信常量
 * 
 */

public class Constants {
	public static final String APP_ID = "YOUR_APP_ID";// 公司的App_id
	public static final String MCH_ID = "YOUR_MCH_ID";

	public static final String API_KEY = "YOUR_API_KEY";

}
