package com.elsavel.cm.busihall.ui.bean.service;

/**
 * 通用key-value信息
 * @ClassName: ServiceKeyValue
 */
public class ServiceKeyValue {
	/** 键 */
	public String key;
	/** 值 */
	public String value;
}
