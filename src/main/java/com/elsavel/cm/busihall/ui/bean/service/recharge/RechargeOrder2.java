package com.elsavel.cm.busihall.ui.bean.service.recharge;

/**
 * @category 充值订单实体类
 */
public class RechargeOrder2 extends BankChargeParams {

	/**
	 * 订单号
	 */
	public String orderNo;

	/**
	 * 充值手机
	 */
	public String phone;

	/**
	 * 充值金额
	 */
	public String amount;

	/**
	 * 银行代码
	 */
	public String bankCode;

	/**
	 * 支付地址
	 */
	public String payUrl;

}
