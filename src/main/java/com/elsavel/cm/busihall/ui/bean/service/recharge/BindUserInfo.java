/*
 * Carries name, certType, certNumber, bindRechargeNumber and the numberType status code described
 * beside it.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge;

public class BindUserInfo {
	
	public String name;
	public String certType;
	public String certNumber;
	public String bindRechargeNumber;
	// 0：查询状态失败（后台接口出错），1：银行卡绑定，2：无银行卡绑定，
	// 3：用户绑定成员，4：绑定出异常（亲情账号信息在银行卡那边出错）
	public int numberType;
}
