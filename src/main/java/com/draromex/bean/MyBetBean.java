/*
 * Holds one placed bet, mostly as strings, with getters that turn the sentinel "-1" into display
 * text. Several getters store the converted value back into the field, so later reads, toString
 * and the other getters see the converted value. getPrize reads open, so calling getOpen first
 * changes its result.
 */
package com.draromex.bean;

import com.draromex.utility.ShangHaiMobile;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 我的下注
 */
public class MyBetBean implements Serializable {
	private String lottery_name; // 彩种名称
	private int lottery_id; // 彩种id
	private String term; // 期数
	private String money; // 下注金额
	private String[] codes;// 下注的号码
	private String mulriple; // 倍数
	private String time; // 下注时间
	private String open; // 开奖时间
	private String prize; // 中奖金额
	private String orderId; // 订单号
	private String account; // 下注账户
	private String payType; // 支付方式
	private String chineseLotteryName; // 彩种中文名
	private int totalPage;

	public String getLottery_name() {
		// A blank name falls back to the name derived from lottery_id.
		if (lottery_name == null || lottery_name.trim().length() == 0)
			return ShangHaiMobile
					.getBetNameFormType(lottery_id);
		return lottery_name;
	}

	public void setLottery_name(String lottery_name) {
		this.lottery_name = lottery_name;
	}

	public int getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(String lottery_id) {
		// The id arrives as a string and is stored as the local type number from ShangHaiMobile.
		this.lottery_id = ShangHaiMobile.getServerLotteryIndexType(lottery_id);
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getMoney() {
		// money must be set before this call; the "-1" sentinel becomes "0" and is kept in the
		// field.
		if (money.equals("-1"))
			money = "0";
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String[] getCodes() {
		return codes;
	}

	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	public String getMulriple() {
		if (mulriple.equals("-1"))
			mulriple = "0";
		return mulriple;
	}

	public void setMulriple(String mulriple) {
		this.mulriple = mulriple;
	}

	public String getTime() {
		// "-1" becomes an empty string, and open below follows the same rule.
		if (time.equals("-1"))
			time = "";
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOpen() {
		if (open.equals("-1"))
			open = "";
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getPrize() {
		// Example: prize "-1" with open "-1" gives "未开奖", not yet drawn, and prize "-1" with a
		// real open time gives "未派奖", not yet paid. "0" gives "未中奖", no win, and any other amount
		// is returned as it is. If getOpen already ran, open is "" and the first case reads as not
		// yet paid.
		if (prize.equals("-1"))
			if (open.equals("-1"))
				prize = "未开奖";
			else
				prize = "未派奖";
		else if (prize.equals("0"))
			prize = "未中奖";
		return prize;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getChineseLotteryName() {
		return chineseLotteryName;
	}

	public void setChineseLotteryName(String chineseLotteryName) {
		this.chineseLotteryName = chineseLotteryName;
	}

	public String getPayType() {
		String result = "";
		// payType must be a decimal integer string, or parseInt throws NumberFormatException.
		// Codes 1 to 3 map to the labels for phone bill, lottery account and mobile payment, and
		// any other code maps to "".
		switch (Integer.parseInt(payType)) {
		case 1:
			result = "（手机话费）";
			break;
		case 2:
			result = "（彩票账户）";
			break;
		case 3:
			result = "（手机支付）";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	@Override
	public String toString() {
		// Prints the raw fields, so a value looks converted only after its matching getter has
		// run.
		return "MyBetBean [lottery_name=" + lottery_name + ", lottery_id="
				+ lottery_id + ", term=" + term + ", money=" + money
				+ ", codes=" + Arrays.toString(codes) + ", mulriple="
				+ mulriple + ", time=" + time + ", open=" + open + ", prize="
				+ prize + ", orderId=" + orderId + ", account=" + account
				+ ", payType=" + payType + ", chineseLotteryName="
				+ chineseLotteryName + ", totalPage=" + totalPage + "]";
	}

}
