package com.draromex.bean.net.request;

/**
 * Order of bets on one lottery (request code 1).
 */
public class LotteryGeneratedOderRequest extends Request {

	public void setPhonNum(String phone_number) {
		put("phone_number", phone_number);
	}

	public void setLotteryId(String lottery_id) {
		put("lottery_id", lottery_id);
	}

	public void setCodes(String codes) {
		put("codes", codes);
	}
}
