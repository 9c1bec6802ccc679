package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Terms of all lotteries. Each row of getContent holds term, latest_end_time, latest_term, number,
 * lottery_name, end_time and lottery_id, in that order.
 */
public class BetHistoryResponse extends Response {
	private static final String[] KEYS = { "term", "latest_end_time", "latest_term", "number",
			"lottery_name", "end_time", "lottery_id" };
	private String[][] content = new String[0][];

	public BetHistoryResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		if (jsonobject.getInt("status") == 200) {
			this.isSuccessed = true;
			content = BetTermInfoResponse.rows(jsonobject.getJSONArray("response_data"), KEYS);
		} else {
			this.isSuccessed = false;
			setMessage(jsonobject.getString("error_desc"));
		}
	}

	public String[][] getContent() {
		return content;
	}
}
