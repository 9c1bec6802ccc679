package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Past draws of one lottery, newest first. Each row of getContent holds lottery_name, lottery_id,
 * term, date and number, in that order.
 */
public class BetTermInfoResponse extends Response {
	private static final String[] KEYS = { "lottery_name", "lottery_id", "term", "date", "number" };
	private String[][] content = new String[0][];

	public BetTermInfoResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		if (jsonobject.getInt("status") == 200) {
			this.isSuccessed = true;
			content = rows(jsonobject.getJSONArray("response_data"), KEYS);
		} else {
			this.isSuccessed = false;
			setMessage(jsonobject.getString("error_desc"));
		}
	}

	static String[][] rows(JSONArray data, String[] keys) throws JSONException {
		String[][] rows = new String[data.length()][keys.length];
		for (int i = 0; i < rows.length; i++) {
			JSONObject row = data.getJSONObject(i);
			for (int k = 0; k < keys.length; k++) {
				rows[i][k] = row.getString(keys[k]);
			}
		}
		return rows;
	}

	public String[][] getContent() {
		return content;
	}
}
