package com.elsavel.cm.busihall.ui.c;

/**
 * Plain data holder. Every field, price included, is a String that stays null until assigned.
 */
public class ServiceInfo2{
	public String title;//服务名称
	public String subtitle;//服务副标题
	public String price;//服务价格
	public String iconUrl;//服务图标Url
	public String detailUrl;//服务详情请求地址

}
