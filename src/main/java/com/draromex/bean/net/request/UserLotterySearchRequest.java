package com.draromex.bean.net.request;

/**
 * Bets of a user older than reqTime (request code 31).
 */
public class UserLotterySearchRequest extends Request {

	public void setId(String id) {
		put("id", id);
	}

	public void setReqTime(String req_time) {
		put("req_time", req_time);
	}
}
