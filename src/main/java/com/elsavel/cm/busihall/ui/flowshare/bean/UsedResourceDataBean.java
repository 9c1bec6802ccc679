/*
 * Plain data holder that pairs a mobileNo string with a list of string-to-string maps. The setter
 * stores the given list reference, and the getter returns that same reference.
 */
package com.elsavel.cm.busihall.ui.flowshare.bean;

import java.util.List;
import java.util.Map;

public class UsedResourceDataBean {
	private String mobileNo;
	private List<Map<String,String>> shareLogs;
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public List<Map<String, String>> getShareLogs() {
		return shareLogs;
	}
	public void setShareLogs(List<Map<String, String>> shareLogs) {
		this.shareLogs = shareLogs;
	}
}
