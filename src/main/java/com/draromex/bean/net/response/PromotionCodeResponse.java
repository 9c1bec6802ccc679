/*
 * On status 200 reads response_data.activitydesc into promotionCode for getPromotionCode; any
 * other status stores error_desc as the message and promotionCode stays null, so null means
 * failure or that process has not run.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCodeResponse extends Response {

	public PromotionCodeResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	private String promotionCode = null;

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		switch (jsonobject.getInt("status")) {
		case 200:
			this.isSuccessed = true;
			/**
			 * 带回的数据： {"activitydesc": ...}
			 */
			JSONObject response_data = jsonobject
					.getJSONObject("response_data");
			promotionCode = response_data.getString("activitydesc");
			break;
		default:
			this.isSuccessed = false;
			setMessage(jsonobject.getString("error_desc"));

		}
	}

	public String getPromotionCode() {
		return promotionCode;
	}

}
