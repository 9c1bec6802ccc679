/*
 * Plain holder for one bill record: type, month, fee, late fee and remark, all kept as strings and
 * passed through unchanged by their setters and getters.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model;

/**
 * 账单记录
 */
public class BillRecord {
	
	private String type;
	private String month;
	private String fee;
	/**
	 * Kept as a separate string from fee; nothing here combines the two.
	 */
	private String lateFee;
	private String remark;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getLateFee() {
		return lateFee;
	}
	public void setLateFee(String lateFee) {
		this.lateFee = lateFee;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	

}
