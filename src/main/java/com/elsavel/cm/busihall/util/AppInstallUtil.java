package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

/**
 * 微信是否安装/支持支付的判断，以及发起微信支付请求
 */
public class AppInstallUtil {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	/** 支持支付的最低微信 API 版本 */
	public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

	public static IWXAPI createWxApi(Context context) {
		return WxApiFactory.create(context);
	}

	public static boolean isWxAppInstalled(IWXAPI api) {
		return api.isWXAppInstalled();
	}

	public static boolean isWxPaySupported(IWXAPI api) {
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT;
	}

	public static boolean sendPayRequest(IWXAPI api, String appId, String partnerId, String prepayId,
			String packageValue, String nonceStr, String timeStamp, String sign) {
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.packageValue = packageValue;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.sign = sign;
		return api.sendReq(req);
	}

	public static List<PackageInfo> getInstalledApps(Context context) {
		return context.getPackageManager().getInstalledPackages(0);
	}

	public static boolean isWechatInstalled(List<PackageInfo> packages) {
		for (PackageInfo info : packages) {
			if (WECHAT_PACKAGE.equals(info.packageName)) {
				return true;
			}
		}
		return false;
	}
}
