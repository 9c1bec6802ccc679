/*
 * Holds the text for one remaining-allowance section: name, description, progress value and order
 * strings. It also carries a flag and a Warning object for an optional friendly reminder. Values
 * are kept as given; nothing here parses or checks them. The flag and the Warning are set
 * independently, so the flag can be true while warning is null.
 */
package com.elsavel.cm.busihall.ui.bean;

/**
 * 服务大类->套餐剩余页面 布局公共属性部分
 */
public class ServiceSurplus {
	private String surplusName;  //剩余类型名称
	private String surplusContent; //剩余类型描述
	private String surplusProgressValue; //进度条 需要显示的具体示数(剩余值)
	private String surplusProgressOrder;
	
	private boolean isShowWarning;   //是否需要显示友情提醒
	private Warning warning;
	
	public String getSurplusName() {
		return surplusName;
	}
	public void setSurplusName(String surplusName) {
		this.surplusName = surplusName;
	}
	public String getSurplusContent() {
		return surplusContent;
	}
	public void setSurplusContent(String surplusContent) {
		this.surplusContent = surplusContent;
	}
	public String getSurplusProgressValue() {
		return surplusProgressValue;
	}
	public void setSurplusProgressValue(String surplusProgressValue) {
		this.surplusProgressValue = surplusProgressValue;
	}
	public String getSurplusProgressOrder() {
		return surplusProgressOrder;
	}
	public void setSurplusProgressOrder(String surplusProgressOrder) {
		this.surplusProgressOrder = surplusProgressOrder;
	}
	public boolean isShowWarning() {
		return isShowWarning;
	}
	/**
	 * Boolean bean pairing: setShowWarning writes the field that isShowWarning reads.
	 */
	public void setShowWarning(boolean isShowWarning) {
		this.isShowWarning = isShowWarning;
	}
	
	public Warning getWarning() {
		return warning;
	}
	/**
	 * Warning is a non-static inner class, so a value for this setter is created from an existing
	 * instance as surplus.new Warning().
	 */
	public void setWarning(Warning warning) {
		this.warning = warning;
	}



	/**
	 * 友情提醒
	 */
    public class Warning{
    	private String warningInfo; //警告信息
    	private String startPath;//开启路径 
    	
    	
		public String getWarningInfo() {
			return warningInfo;
		}
		public void setWarningInfo(String warningInfo) {
			this.warningInfo = warningInfo;
		}
		public String getStartPath() {
			return startPath;
		}
		public void setStartPath(String startPath) {
			this.startPath = startPath;
		}
    }

	
	
	
	
	
}
