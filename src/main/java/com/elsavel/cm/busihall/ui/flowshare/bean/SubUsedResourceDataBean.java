/*
 * Plain data holder for three string fields, amount, remain_value and resource_name. Each field is
 * read and written only through its getter and setter, with no checks or conversion.
 */
package com.elsavel.cm.busihall.ui.flowshare.bean;

public class SubUsedResourceDataBean {
	private String amount;
	private String remain_value;
	private String resource_name;

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getRemain_value() {
		return remain_value;
	}
	public void setRemain_value(String remain_value) {
		this.remain_value = remain_value;
	}
	public String getResource_name() {
		return resource_name;
	}
	public void setResource_name(String resource_name) {
		this.resource_name = resource_name;
	}
}
