/*
 * Holds a bill summary entry as code, name and amount strings, which the setters store exactly as
 * given.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model;

/**
 * 账单汇总信息
 */
public class BillSummary {
	
	private String code;
	private String name;
	private String amount;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

}
