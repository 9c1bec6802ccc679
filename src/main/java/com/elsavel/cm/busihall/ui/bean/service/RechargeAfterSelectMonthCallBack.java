package com.elsavel.cm.busihall.ui.bean.service;

//充值后查话费 用
public interface RechargeAfterSelectMonthCallBack {
	
	/**
	 * 选择了哪个月的话费
	 * @param y 月份
	 * @param flag 即是否欠费
	 */
	public void rechargeFeeByMonth(int y, boolean flag);
}
