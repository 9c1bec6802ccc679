/*
 * Holds one bill line item as four strings (id, name, date and value), each stored and returned
 * unchanged by its own setter and getter with no checking or conversion.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model;

/**
 * 账单详情
 */
public class BillDetail {
	
	/**
	 * Every field starts as null until its setter is called.
	 */
	private String itemId;
	private String itemName;
	private String itemDate;
	private String itemValue;
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemDate() {
		return itemDate;
	}
	public void setItemDate(String itemDate) {
		this.itemDate = itemDate;
	}
	public String getItemValue() {
		return itemValue;
	}
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
	
	

}
