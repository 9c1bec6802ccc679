/*
 * Plain holder pairing an ActivitesTouchType with a RechargeActivitesTouchValue; both fields are
 * public and start null.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge.activites;

public class RechargeActivitesTouchBean {


	public ActivitesTouchType activitesTouchType;

	public RechargeActivitesTouchValue value;

}
