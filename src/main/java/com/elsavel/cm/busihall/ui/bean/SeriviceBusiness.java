/*
 * Holds one business entry: numeric bid and catid, a display name and a picture address. It is
 * filled through setters, as BusinessTypeRequest does, or through the four-argument constructor.
 */
package com.elsavel.cm.busihall.ui.bean;

/**
 * 服务大类下单个业务
 */
public class SeriviceBusiness {
	private int bid;
	private int catid;
	private String busiName;
	private String picURL;
	
	
	/**
	 * Leaves both ids 0 and both strings null until the setters run.
	 */
	public SeriviceBusiness(){}
	public SeriviceBusiness(int bid,int catid,String busiName,String picURL){
		this.bid=bid;
		this.catid=catid;
		this.busiName=busiName;
		this.picURL=picURL;
	}
	
	public int getBid() {
		return bid;
	}
	public void setBid(int bid) {
		this.bid = bid;
	}
	public int getCatid() {
		return catid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public String getBusiName() {
		return busiName;
	}
	public void setBusiName(String busiName) {
		this.busiName = busiName;
	}
	public String getPicURL() {
		return picURL;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
	
	

}
