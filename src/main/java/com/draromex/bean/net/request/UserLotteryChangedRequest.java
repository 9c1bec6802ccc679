package com.draromex.bean.net.request;

/**
 * Bets of a user between two times whose state changed after updateTime (request code 33).
 */
public class UserLotteryChangedRequest extends Request {

	public void setId(String id) {
		put("id", id);
	}

	public void setStartTime(String start_time) {
		put("start_time", start_time);
	}

	public void setEndTime(String end_time) {
		put("end_time", end_time);
	}

	public void setUpdateTime(String update_time) {
		put("update_time", update_time);
	}
}
