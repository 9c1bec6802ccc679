package com.elsavel.cm.busihall.ui.bean.service.recharge.activites;

/**
 * 触达方式信息
 */
public class TouchTarget {

	/**
	 * 触达方式类型
	 */
	public ActivitesTouchType touchType;

	/**
	 * 触达方式详细信息
	 */
	public TouchTargetDetail detail;
}
