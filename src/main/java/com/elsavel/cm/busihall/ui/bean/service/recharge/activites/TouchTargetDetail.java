package com.elsavel.cm.busihall.ui.bean.service.recharge.activites;

/**
 * 触达方式详细信息
 */
public class TouchTargetDetail {

	/**
	 * 触达方式文本详细信息
	 */
	public String text;

	/** 触达方式图标地址 */
	public String iconUrl;
}
