package com.elsavel.cm.busihall.ui.v4.bean;

/**
 * 详单月份：显示文字与起止日期
 */
public class DateBean {
	private String date;
	private String date1;
	private String date2;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getDate2() {
		return date2;
	}

	public void setDate2(String date2) {
		this.date2 = date2;
	}

}
