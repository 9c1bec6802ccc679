package com.elsavel.cm.busihall.ui.v4.bean;

/**
 * 一条积分兑换/使用记录：来源、状态、时间、备注及详情
 */
public class MarkExchangeBean {
	private String location;
	private String status;
	private String time;
	private String remark;
	private MarkDetailBean detail;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public MarkDetailBean getDetail() {
		return detail;
	}

	public void setDetail(MarkDetailBean detail) {
		this.detail = detail;
	}

}
