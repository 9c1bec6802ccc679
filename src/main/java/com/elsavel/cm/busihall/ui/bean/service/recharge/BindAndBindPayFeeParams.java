/*
 * Adds payment fields to the binding fields, and payOrder reads both sets into its body.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge;

/**
 * 银行卡绑定支付
 * */
public class BindAndBindPayFeeParams extends BindAndBindChargeParams {

	public String noType;
	public String platForm;
	public String month;
	public String preCode;
	public String amount;

}
