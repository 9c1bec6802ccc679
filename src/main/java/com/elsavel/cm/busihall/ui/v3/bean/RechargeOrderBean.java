package com.elsavel.cm.busihall.ui.v3.bean;

import java.io.Serializable;

/**
 * 充值预下单结果中的一种支付方式：订单号、支付方式、充值与实付金额、提示语
 */
public class RechargeOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String orderId;
	public String payType;
	public String title;
	public String isActChannel;
	public String rechargeAmount;
	public String payAmount;
	public String tips;
	public String redTips;
}
