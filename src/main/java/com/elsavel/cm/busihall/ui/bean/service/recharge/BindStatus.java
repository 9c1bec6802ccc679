package com.elsavel.cm.busihall.ui.bean.service.recharge;

import java.io.Serializable;

/**
 * @category 绑定状态实体类
 */
public class BindStatus extends BankList implements Serializable{

	/**
	 * 绑定状态
	 */
	public int bindStatus;

	/**
	 * 平台编号
	 */
	public int platform;

	/**
	 * 银行卡号
	 */
	public String bankCardNo;
	//持卡人姓名
	public String bankCardHolder;
	
	/**
	 * 银行卡预留的手机号
	 */
	public String phoneNo;
	/**
	 * 身份证 
	 */
	public String idNo;
	
	/**
	 * 验证码 
	 */
	public String verifyCode;

	/**
	 * 返回码
	 */
	public int bindCode;
	/** 银行卡类型 */
	public int cardType;

	public String message;

	/**
	 * Leaves out card number, holder, phone, ID number and verification code. Only status and bank
	 * fields appear in the text.
	 */
	@Override
	public String toString() {
		return "BindStatus [bindStatus=" + bindStatus + ", BindCode="
				+ bindCode + ", plantForm=" + platform + ", bankId=" + bankId
				+ ", bankName=" + bankName + ", codeType=" + codeType
				+ ", externCode=" + externCode + "]";
	}

}
