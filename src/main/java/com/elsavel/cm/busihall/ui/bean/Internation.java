/*
 * Public-field holder for an item's icon address, name, initial letter and raw JSON array.
 */
package com.elsavel.cm.busihall.ui.bean;

import org.json.JSONArray;

/**
 * 请求响应结果封装类
 */
public class Internation {
	public String icon; //图标地址
	public String name; //名字
	public String initial; //首字母
	public JSONArray jsonArray;
}
