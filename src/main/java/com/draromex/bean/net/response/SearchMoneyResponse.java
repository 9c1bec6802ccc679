/*
 * Parses an account-balance reply. On status 200 each response_data element fills one row of info
 * with type, balance, bet fee and prize money, adds its positive win_balance to winBalacnce, and
 * writes id, name and idcard into one shared UserInfomation; on failure the message comes from
 * response_data.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import com.draromex.bean.user.UserInfomation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMoneyResponse extends Response {

	/**
	 * Row width of info; ACCOUNT_SELF and ACCOUNT_BETSUM both name column 2.
	 */
	public static final int ACCOUNT_INFO_LENGTH = 4;
	public static final int ACCOUNT_TYPE = 0;
	public static final int ACCOUNT_REMAIN_MONEY = 1;
	public static final int ACCOUNT_PRIZE_MONEY = 3;
	public static final int ACCOUNT_SELF = 2;
	public static final int ACCOUNT_BETSUM = 2;

	public static final int ACCOUNT_PHONE = 1;
	public static final int ACCOUNT_MOBILE = 3;

	/**
	 * Not reset, so a second process call adds the balances again.
	 */
	private int winBalacnce=0;

	public SearchMoneyResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	private UserInfomation userinfomation = null;

	private int[][] info = null;

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		switch (jsonobject.getInt("status")) {
		case 200:
			this.isSuccessed = true;
			JSONArray response_data = jsonobject
					.getJSONArray("response_data");
			userinfomation = new UserInfomation();

			info = new int[response_data.length()][ACCOUNT_INFO_LENGTH];
			for (int i = 0; i < response_data.length(); i++) {
				JSONObject subjobj = response_data.getJSONObject(i);
				// Only positive values are summed: win_balance 300, -50 and 0 give 300, while
				// ACCOUNT_PRIZE_MONEY keeps each raw value.
				int money = subjobj.getInt("win_balance");
				if (money > 0) {
					winBalacnce += money;
				}
				info[i][ACCOUNT_TYPE] = subjobj.getInt("account_type");
				info[i][ACCOUNT_REMAIN_MONEY] = subjobj.getInt("balance");
				info[i][ACCOUNT_SELF] = subjobj.getInt("bet_fee");
				info[i][ACCOUNT_PRIZE_MONEY] = subjobj.getInt("win_balance");
				// Each element overwrites the same keys, so the last element's values remain.
				userinfomation.setValue("phoneNumber", subjobj.getString("id"));
				userinfomation.setValue("realName", subjobj.getString("name"));
				userinfomation.setValue("nationalIdentificationNumber",
						subjobj.getString("idcard"));
			}
			break;
		default:
			this.isSuccessed = false;
			setMessage(jsonobject.getString("response_data"));
		}
	}

	public int getWinbalance() {
		return winBalacnce;
	}

	public UserInfomation getUserInfomation() {
		return userinfomation;
	}

	public int[][] getUserAccountDetail() {
		return info;
	}
}
