package com.elsavel.cm.busihall.ui.v4.bean;

import java.io.Serializable;

/**
 * 详单类型：类型编码、图标、名称，以及查询的起止日期(amount/remark)
 */
public class ChargeDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String drType;
	private String icon;
	private String name;
	private String amount;
	private String remark;

	public String getDrType() {
		return drType;
	}

	public void setDrType(String drType) {
		this.drType = drType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
