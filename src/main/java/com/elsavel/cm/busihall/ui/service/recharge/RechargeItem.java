/*
 * Plain holder of four public string fields, each null until set, with no logic of its own.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

public class RechargeItem {
	public String first;
	public String second;
	public String third;
	public String fourth;
}
