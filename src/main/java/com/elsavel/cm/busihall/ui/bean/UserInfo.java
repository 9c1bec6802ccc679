package com.elsavel.cm.busihall.ui.bean;

/** 
 * 
 * 充值返费用户信息封装
 *
 */
public class UserInfo {

	public String phoneNum;
	/*
	 * 套餐类型
	 * 0:套餐内-后付费
	 * 1:套餐内-预付费
	 * 2:套餐外-后付费
	 * 3套餐外-预付费
	 * 4上网卡
	 * 5物联网
	 * */
	public int packageType;
	public float balance;//云币转换后余额
	/**
	 * Used and total pairs are stored independently; nothing here keeps used below total.
	 */
	public int usedDataUsage;//已用流量
	public int totalDataUsage;//总流量
	public int calledDuration;//已用通话时长
	public int totalCallDuration;//总通话时长
	public int usedMsgSize;//已用短信条数
	public int totalMsgSize;//总短信条数
	
}
