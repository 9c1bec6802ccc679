/*
 * Sets isSuccessed on status 200; any other status clears it and saves error_desc via setMessage,
 * and a missing error_desc makes process throw JSONException.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryOrderResponse extends Response {

	public LotteryOrderResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		switch (jsonobject.getInt("status")) {
		case 200:
			this.isSuccessed = true;
			break;
		default:
			this.isSuccessed = false;
			setMessage(jsonobject.getString("error_desc"));

		}
	}

}
