package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

/**
 * 可参加的充值活动（avlbActs 中的一项）
 */
public class ActivityItem extends RechargeActivteBean {
	public FloorItemBean rcgAct;
	public FloorItemBean activity;
	public int isDefault;
	/** 1 可选择 */
	public int canChoose;
	public String tip;
}
