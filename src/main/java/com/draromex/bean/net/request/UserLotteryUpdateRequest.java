package com.draromex.bean.net.request;

/**
 * Bets of a user newer than reqTime (request code 32).
 */
public class UserLotteryUpdateRequest extends Request {

	public void setId(String id) {
		put("id", id);
	}

	public void setReqTime(String req_time) {
		put("req_time", req_time);
	}
}
