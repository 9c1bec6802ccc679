/*
 * Plain record for one recharge item: code, name, amount bounds and status flags.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

public class RechargeOrder2 {
	public String code;
	public String name;
	public int minAmount;
	public int maxAmount;
	/** 是否选中 */
	public boolean selected = false;
	public boolean enabled;
	public int isDefault;
	public int isOpen;
}
