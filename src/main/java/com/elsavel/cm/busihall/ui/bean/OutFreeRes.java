/*
 * Public-field holder for one usage entry: name, unit and used value, all strings.
 */
package com.elsavel.cm.busihall.ui.bean;

/**
 * 流量请求响应结果封装类
 */
public class OutFreeRes {
	public String name;
	public String unit;
	public String used_value;
}
