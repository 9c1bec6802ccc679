/*
 * Handles the reply to a package-list request for PhonePackageListActivity. On success it first
 * checks for an expired session, then reads the response's status and data objects, copies the
 * package fields into the activity's params and session data, and calls loadChangeOffers. Failures
 * go to the activity's handler as a what code: 1 for a failed request or unparsable JSON, 6 with
 * the status message for a nonzero status code, and 8193 for an expired session.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class PackageListCallback implements ResultCallback {
	
	/**
	 * Every result writes into this one activity: its handler, params, defaultMode and application
	 * session data.
	 */
	final PhonePackageListActivity listActivity;
	
	PackageListCallback(PhonePackageListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		// Any code other than 0 skips all parsing and sends what=1 to the handler.
		if (result.code == 0) {
			Object obj = result.data;
			try {
				// The session-expiry check runs first. When expired, it posts what=8193 with
				// status.msg and returns before any data is read. A JSONException logs, sends
				// what=1 to the handler and returns.
				if (checkResponse(listActivity, new JSONObject(
						result.data.toString()))) {
					final Message msg = listActivity.handler.obtainMessage();
					msg.obj = new JSONObject(result.data.toString())
							.optJSONObject("status").optString("msg");
					msg.what = 8193;
					listActivity.handler.sendMessage(msg);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = listActivity.handler.obtainMessage();
				msg.what = 1;
				listActivity.handler.sendMessage(msg);
				return;
			}
			// The body is parsed a second time, with fastjson. If it has no "status" key, params
			// stay as they were and loadChangeOffers still runs.
			com.alibaba.fastjson.JSONObject jsb = JSON.parseObject(obj.toString());
			if (jsb.containsKey("status")) {
				com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) jsb.get("status");
				// The code is compared as text, so both a numeric 0 and the string "0" count as
				// success.
				if (!status.get("code").toString().equals("0")) {
					Message msg = listActivity.handler.obtainMessage();
					msg.what = 6;
					msg.obj = status.getString("msg");
					listActivity.handler.sendMessage(msg);
					return;
				}
				com.alibaba.fastjson.JSONObject data2 = (com.alibaba.fastjson.JSONObject) jsb
						.get("data");
				// Clearing first keeps fields from an earlier response from staying next to the
				// new ones.
				listActivity.params.clear();
				listActivity.params.put("offerName",
						data2.get("offerName"));
				listActivity.params.put("price", data2.get("price"));
				listActivity.params.put("icon", data2.get("icon"));
				listActivity.params.put("offerId",
						data2.get("offerId"));
				listActivity.params.put("pkgCode",
						data2.get("pkgCode"));
				// defaultMode keeps the offerId in text form, for example 1001 becomes "1001".
				listActivity.defaultMode = data2.get("offerId")
						.toString();
				listActivity.application.getSessionData().put("user_package_info",
						listActivity.params);
			}

			
			// Reached after the success path, whether or not the response had a status object.
			listActivity.loadChangeOffers();

		} else {
			Message msg = Message.obtain();
			msg.what = 1;
			listActivity.handler.sendMessage(msg);
		}
	}
	
	/**
	 * Delegates to SessionExpiryChecker built with the given context and returns its verdict on
	 * the parsed response.
	 */
	public boolean checkResponse(Context context,JSONObject response){
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}

}
