/*
 * Public-field data holder for one recharge activity; the adapter shows name as the row title and
 * checks the row when flag equals MUST_SELECT.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

public class RechargeActivteBean {
	public String url;
	public String name;
	public String detail;
	public String actDetail;
	public int type;
	public double dsct;
	public String iosLink;
	public String rcgAmt;
	public String rcgGft;
	public String hasAct;
	public String dtlUrl;
	public String skpType;
	public String rgcGftUrl;
	public int flag;
	public String categoryCode;
	public String offerId;
	
}
