/*
 * Plain public-field record of codes, link targets, display text and status strings, with no
 * behaviour of its own.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge;

public class ImageAD {

	public String businessCode;
	public String adCode;
	public String code;
	public String url;
	public String title;
	public String icon;
	public String text;
	public String iosLink;
	public String linkedType;
	public String status;
	public String categoryCode;
	
}
