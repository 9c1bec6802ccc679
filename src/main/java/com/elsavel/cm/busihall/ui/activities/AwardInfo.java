/*
 * Plain data holder for one award or coupon: its type, category code, display texts, picture and
 * share text.
 */
package com.elsavel.cm.busihall.ui.activities;

public class AwardInfo {
	/**
	 * 券类型
	 */
	public int awardType;
	/**
	 * 券分类
	 */
	public String categoryCode;
	public String awardName;
	public String awardMsg;
	public String awardTitle;
	public String awardTip;
	public String awardPic;
	public String shareContent;
}
