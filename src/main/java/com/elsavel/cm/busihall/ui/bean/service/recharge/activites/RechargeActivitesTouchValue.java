/*
 * Plain holder for one name string and one value string, both public and initially null.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge.activites;

public class RechargeActivitesTouchValue {
	public String name;
	public String value;

}
