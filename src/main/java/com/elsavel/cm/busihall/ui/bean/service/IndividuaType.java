package com.elsavel.cm.busihall.ui.bean.service;

/**
 * 
 *用于生活服务具体事项的类
 *
 */
public class IndividuaType {
	/**
	 * Only a display label, which keeps its trailing colon as in the example.
	 */
	public String name;//此类属性的名字 如：10086：
}
