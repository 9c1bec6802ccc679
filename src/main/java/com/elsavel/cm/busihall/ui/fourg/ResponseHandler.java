/*
 * Handles the result of a request by turning it into a handler message for the activity. Code 0 is
 * parsed into activity.response, then the handler gets 8193 with the status msg if the session has
 * expired, or requestCode otherwise; a parse failure sends 20010 and any other code sends 1.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements ResultCallback {
	final FourGOptionalActivity activity;
	private final int requestCode;

	ResponseHandler(FourGOptionalActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onResult(Result2 result) {
		// The loading indicator is dismissed first, so it goes away on every path below.
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				// The response is stored before any message is sent, so the handler can read it
				// when it handles requestCode.
				activity.response = new JSONObject(result.data.toString());
				if (isSessionExpired(activity, activity.response)) {
					Message message = activity.handler.obtainMessage();
					message.obj = activity.response.optJSONObject("status").optString("msg");
					message.what = 8193;
					activity.handler.sendMessage(message);
				} else {
					activity.handler.sendEmptyMessage(requestCode);
				}
			} catch (JSONException exception) {
				exception.printStackTrace();
				activity.handler.sendEmptyMessage(20010);
			}
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	public boolean isSessionExpired(Context context, JSONObject response) {
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
}
