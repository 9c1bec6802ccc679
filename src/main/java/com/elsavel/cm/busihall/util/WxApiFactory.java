package com.elsavel.cm.busihall.util;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 创建并注册微信支付用的 IWXAPI
 */
public class WxApiFactory {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static IWXAPI create(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		return api;
	}
}
