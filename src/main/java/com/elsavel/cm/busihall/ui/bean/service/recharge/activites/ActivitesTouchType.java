package com.elsavel.cm.busihall.ui.bean.service.recharge.activites;

/**
 * 触达方式
 */
public enum ActivitesTouchType {
	/**
	 * Each constant is paired with a TouchTargetDetail text in TouchTarget.
	 */
	yiAddr,// 营业厅地址
	bankAddr,// 银行地址
	aliWapAddr,// 支付宝wap端
	aliAppAddr;// 支付宝app端

}
