package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether a user may take part in the promotion; a failure keeps its status (701 ended, 702 code
 * already issued, 703 not started).
 */
public class CheckUserExistResponse extends Response {
	private int statecode;

	public CheckUserExistResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		statecode = jsonobject.getInt("status");
		this.isSuccessed = statecode == 200;
		if (!isSuccessed) {
			setMessage(jsonobject.getString("error_desc"));
		}
	}

	public int getStatecode() {
		return statecode;
	}
}
