package com.elsavel.cm.busihall.ui.bean.service;

/**
 * 
 *选择号码查询所用的类
 *
 */
public class ASingleServiceSelectionType {
	/**
	 * Holds only a display label, which keeps its trailing colon as in the example.
	 */
	public String name;//此类的名字 如：我的包年到期日期：

	
}
