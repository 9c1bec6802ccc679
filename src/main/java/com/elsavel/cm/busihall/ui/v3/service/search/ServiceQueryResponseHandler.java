/*
 * Turns a finished query request into a handler message for the query activity. The data is parsed
 * into responseJson. It then posts 8208 with the status message when the session has expired, the
 * success code given at construction otherwise, 20010 on a parse error, or 1 for a nonzero result
 * code.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceQueryResponseHandler implements ResultCallback {

	private final ServiceQueryActivity activity;
	private final int successMessage;

	ServiceQueryResponseHandler(ServiceQueryActivity activity, int successMessage) {
		this.activity = activity;
		this.successMessage = successMessage;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				// Stored before posting, so whichever case handles the message reads this same
				// object from the activity.
				activity.responseJson = new JSONObject(result.data.toString());
				if (validate(activity, activity.responseJson)) {
					Message message = activity.handler.obtainMessage();
					message.obj = activity.responseJson.optJSONObject("status").optString("msg");
					message.what = 8208;
					activity.handler.sendMessage(message);
				} else {
					activity.handler.sendEmptyMessage(successMessage);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(20010);
			}
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	public boolean validate(Context context, JSONObject response) {
		return new SessionExpiryChecker(context)
				.isSessionExpired(response);
	}

}
