package com.elsavel.cm.busihall.ui.bean.menu;

/**
 * 登录后的用户信息：登录凭证、品牌套餐、余额、流量与积分星级
 */
public class BalanceMessage {
	// UserInfoLoader counts the info complete once no public field is null: those its replies do not fill start empty

	public String token;
	public String homePhone = "";
	public String brandName;
	public String brandNextName;
	public String brandOfferId;
	public String brandNextOfferId;
	public String packageName = "";
	public String usableBalance;
	public String realFee;
	public String usedFlow = "";
	public String countGprs;
	public String score;
	public int starLevel;
	public int creditLevel;
	public int crdtLevel;
	public String remark = "";
	public String content = "";

	/**
	 * 余量列表中的一项：说明文字与已用百分比
	 */
	public static class Item {
		public String text;
		public double value;
	}
}
