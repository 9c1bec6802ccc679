package com.elsavel.cm.busihall.ui.bean.service.recharge;

/**
 * 支付下单结果附带的广告（ad）及结果码
 */
public class RechargeAdInfo {
	public String adCode;
	public String categoryCode;
	public String code;
	public String icon;
	public String iosLink;
	public String linkedType;
	public String status;
	public String text;
	public String title;
	public String content;
	public String resultCode;
	public String responseCode;
	public String orderCode;
}
