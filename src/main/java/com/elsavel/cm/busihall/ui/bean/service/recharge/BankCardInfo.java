package com.elsavel.cm.busihall.ui.bean.service.recharge;

/**
 * @category 银行卡信息
 */
public class BankCardInfo {

	/** 卡名称 */
	public String name;

	/** 卡号 */
	public String cardNo;

	/** 类型 */
	public int type;

	/**
	 * 银行token
	 */
	public String token;

	/**
	 * Text sent along with the card data; this class never sets it.
	 */
	public String message;

}
