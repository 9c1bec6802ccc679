package com.draromex.bean;

/**
 * One term of a lottery: its id and name, term, draw number, end time and dates (yyyyMMddHHmmss).
 */
public class LotteryInfo {
	private String lotteryId;
	private String lotteryName;
	private String term;
	private String number;
	private String endTime;
	private String latestEndTime;
	private String date;

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getLotteryName() {
		return lotteryName;
	}

	public void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLatestEndTime() {
		return latestEndTime;
	}

	public void setLatestEndTime(String latestEndTime) {
		this.latestEndTime = latestEndTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
