/*
 * Mutable record of two public string fields, name and fee, used directly.
 */
package com.elsavel.cm.busihall.ui.item;

public class FlowBillListItem {
	public String name;
	public String fee;
}
