/*
 * Plain holder for a title, a subtitle and a hint text.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

public class RechargeDetail {
	public String title;
	public String subtitle;
	public String hint;
}
