package com.elsavel.cm.busihall.ui.bean.service;

/**
 * 
 *充值后查费用所用的类,还有自己的属性
 *
 */
public class RechargeAfterPayFee extends BillDetailType{
	public String month;//月份
	public double amount;//话费
	public double lateFee;//滞纳金
	/**
	 * Private with no accessor here, so only this class can read it.
	 */
	private String bindStatus;//绑定状况
	public boolean isFirstRow;//第一行 第一个月份
	public boolean isSecondRow;//第二行第一个月份
	
}
