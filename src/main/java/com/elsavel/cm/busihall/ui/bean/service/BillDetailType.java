package com.elsavel.cm.busihall.ui.bean.service;

/**
 * 
 *费用详单所用的类
 *
 */
public class BillDetailType {
	/**
	 * Kept as text, so the type codes 1 to 3 are the strings "1", "2" and "3".
	 */
	public String type;//此类的类型：1、通话详单，2、收发短信条数定单，3、GPRS包流量详单。
	public String name;//此类的名字 如：通话记录：
}
