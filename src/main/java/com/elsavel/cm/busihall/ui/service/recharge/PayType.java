package com.elsavel.cm.busihall.ui.service.recharge;

/**
 * 存储所能支持的支付方式
 *
 */
public class PayType {
	/**
	 * 翼支付
	 */
	public String easyPay;
	/**
	 *  支付宝手机客户端
	 */
	public String aliPayClient;
	/**
	 * 支付宝wap
	 */
	public String aliPayWap;
	/**
	 * 银行支付
	 */
	public String bank_pay;

	
}
