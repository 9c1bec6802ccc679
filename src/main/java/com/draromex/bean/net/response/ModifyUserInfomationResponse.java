/*
 * Keeps error_desc in its own message field, which the getMessage override returns, so whatever
 * setMessage stores on the base class is not what callers read.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfomationResponse extends Response {

	public ModifyUserInfomationResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	private String message;

	@Override
	public void process(Context context) throws JSONException {

		JSONObject jsonobject = getJsonobject();
		// Statuses 1 to 9 and 500 fail, 200 succeeds but still requires error_desc, and any other
		// status leaves isSuccessed unchanged and message null.
		switch (jsonobject.getInt("status")) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 500:
			message = jsonobject.getString("error_desc");
			this.isSuccessed = false;
			break;
		case 200:
			this.isSuccessed = true;
			message = jsonobject.getString("error_desc");
			break;
		default:
			break;
		}
	}
	
	@Override
	public String getMessage() {
		return message;
	}
}
