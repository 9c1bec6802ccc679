/*
 * Mutable field bag filled by callers and read by RechargeAndActivteReq when it builds bank-card
 * binding and charge bodies.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge;

public class BindAndBindChargeParams {
	
	public String bankCardNumber;
	public String currentSelectBackType;
	public String cvd;
	public String date;
	public String idCard;
	public String name;
	public String bankId;
	public String pwd;
	public String externCode;
	public String userId;
	public String bankName;
}
