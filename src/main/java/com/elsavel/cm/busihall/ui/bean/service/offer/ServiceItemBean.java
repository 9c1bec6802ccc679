package com.elsavel.cm.busihall.ui.bean.service.offer;

/**
 * 业务办理分类下的一项业务
 */
public class ServiceItemBean {
	public String id;
	public String code;
	public String title;
	public String subTitle;
	public String parentTitle;
	public String category;
	public String categoryCode;
	public String icon;
	public String webUrl;
	public String iosLink;
	public String androidLink;
	public String modelType;
	public String controller;
	public String activityMark;
}
