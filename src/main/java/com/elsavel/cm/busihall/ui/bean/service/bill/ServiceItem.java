package com.elsavel.cm.busihall.ui.bean.service.bill;

/**
 * 一项业务（业务办理、收藏、分类列表中的一行）
 */
public class ServiceItem {
	public String id;
	public String code;
	public String title;
	public String subTitle;
	public String name;
	public String category;
	public String categoryCode;
	public String icon;
	public String webUrl;
	public String iosLink;
	public String androidLink;
	public String link;
	public String modelType;
	public String controller;
	public String activityMark;
	public int needLogin;
	public int type;
	public String packageType;
	public String pkgCode;
	public String serviceId;
	public String detailFlag;
	public String collectName;
	public String parentTitle;
	public String parentPosition;
	public String parentCategory;
	public int position;
	public String groupName;
	public String subGroupName;
	public String serviceName;
	public String serviceCode;
}
