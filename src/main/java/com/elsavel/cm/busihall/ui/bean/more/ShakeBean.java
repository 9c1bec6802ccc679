package com.elsavel.cm.busihall.ui.bean.more;

import java.util.List;
import java.util.Map;

/**
 * 摇红包的返回数据
 *
 */
public class ShakeBean {
	public int rank; // 流量排名名次
	public String category; // 中奖类型名称
	public int flux; // 本月省内流量
	/**
	 * Holds either the province-wide rank or a prize amount, which is why it is a String.
	 */
	public String userFlowRank; // 全省流量排名 或 奖品 金额
	public String awardName; // 奖品名称
	public boolean rewardSign; //是否实物类奖品
	
	//当前话费余额及当月网内通话时长排名
	public String message2;  //你当前的话费余额为
	public String message3;  //本月你网内通话时长为XXX分钟，全省排名第XXX名。
	
	public String status; // 摇奖状态
	
	public String messgae; // 摇奖提示信息
	
	public boolean isQualification;//是否有中奖资格
	public List<Map<String,String>> recBizeList;
}
