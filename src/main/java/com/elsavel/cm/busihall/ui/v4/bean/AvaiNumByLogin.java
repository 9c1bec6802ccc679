package com.elsavel.cm.busihall.ui.v4.bean;

/**
 * 登录时可用号码数与登录名
 */
public class AvaiNumByLogin {
	private int availableNum;
	private String loginName;

	public int getAvailableNum() {
		return availableNum;
	}

	public void setAvailableNum(int availableNum) {
		this.availableNum = availableNum;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

}
