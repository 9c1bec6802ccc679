/*
 * Turns the result of an order request into a message for the family-setup handler. A non-zero
 * result code sends what=1. Otherwise the data is parsed as JSON: an expired session sends
 * what=8193 with the status message, a status code of 0 sends what=0 with the raw data, any other
 * status sends what=1 with the status message, and data that cannot be parsed sends an empty
 * what=10006.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResponseListener implements ResultCallback {

	final BusinessGroupFamilySetup	setup;

	OrderResponseListener(BusinessGroupFamilySetup setup) {
		this.setup = setup;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				JSONObject json = new JSONObject(result.data.toString());
				// setup is passed as the Context here, so BusinessGroupFamilySetup must be a
				// Context subclass.
				if (checkResult(setup, json)) {
					Message message1 = setup.handler.obtainMessage();
					message1.obj = json.optJSONObject("status").optString("msg");
					message1.what = 8193;
					setup.handler.sendMessage(message1);
				} else {
					// json is reassigned to the status object, and the code and message below are
					// read from it.
					json = json.optJSONObject("status");
					Message message = setup.handler.obtainMessage();
					if (json.optInt("code") == 0) {
						message.what = 0;
						message.obj = result.data.toString();
					} else {
						message.obj = json.optString("msg");
						message.what = 1;
					}
					setup.handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				setup.handler.sendEmptyMessage(10006);
			}
		} else {
			// A failed request shares what=1 with a non-zero status but carries no message object.
			setup.handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Builds a new SessionExpiryChecker on each call and returns its verdict on the whole response
	 * object.
	 */
	public boolean checkResult(Context context, JSONObject result) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(result);
	}
}
