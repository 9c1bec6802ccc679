/*
 * Bank-binding state for recharge. It extends BankList's bank fields with card holder, reserved
 * phone, ID and verification data, result codes and payment switches.
 */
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
	/** 支付平台编码 */
	public String plantCode;
	/** 当前套餐类型 */
	public String curPlanType;
	/** "0" 时不提供在线支付 */
	public String flag;
	/** 支付宝网页支付、客户端支付开关，"1" 为开 */
	public String alipayFlag;
	public String aliAppFlag;

	@Override
	public String toString() {
		// Reports only the status codes and the inherited bank fields. The card number, holder
		// name, phone, ID and verify code stay out of the text.
		return "BindStatus [bindStatus=" + bindStatus + ", BindCode="
				+ bindCode + ", plantForm=" + platform + ", bankId=" + bankId
				+ ", bankName=" + bankName + ", codeType=" + codeType
				+ ", externCode=" + externCode + "]";
	}

}
