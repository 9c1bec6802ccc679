package com.elsavel.cm.busihall.ui.bean.more;

/** 摇一摇 中奖信息*/
public class MoreShakeHistoryBean {

	public String name;  //名字
	public String category;  //类别
	public String time;    //时间
	public String rank;    //排名
	/**
	 * All fields hold the received values; rank is kept as text, not as a number.
	 */
	public boolean isSetup;
}
