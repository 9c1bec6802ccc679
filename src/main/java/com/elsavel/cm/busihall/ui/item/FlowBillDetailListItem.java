/*
 * Mutable record of five public string fields, read and set directly.
 */
package com.elsavel.cm.busihall.ui.item;

public class FlowBillDetailListItem {
	public String name;
	public String count;
	public String use;
	public String fee;
	public String percent;
}
