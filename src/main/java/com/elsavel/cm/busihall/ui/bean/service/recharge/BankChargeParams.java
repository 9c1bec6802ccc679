package com.elsavel.cm.busihall.ui.bean.service.recharge;

/**
 * 绑定银行卡 / 充值并绑定的请求参数
 */
public class BankChargeParams {
	/** 1 借记卡, 2 信用卡 */
	public String bankCardType;
	public String bankCode;
	public String bankId;
	public String bankName;
	public String pan;
	public String name;
	public String idCard;
	public String cvn2;
	public String validDate;
	public String userId;
	public String password;
}
