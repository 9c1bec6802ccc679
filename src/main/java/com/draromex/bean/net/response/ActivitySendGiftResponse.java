package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a promotion gift: status 200 is success, otherwise error_desc tells why.
 */
public class ActivitySendGiftResponse extends Response {

	public ActivitySendGiftResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		this.isSuccessed = jsonobject.getInt("status") == 200;
		if (!isSuccessed) {
			setMessage(jsonobject.getString("error_desc"));
		}
	}
}
