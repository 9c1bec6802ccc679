package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a result into handler messages: 0 for a non-zero code or an unparseable body, 8193 with
 * the status msg for an expired session, and 1 otherwise.
 */
class SigninPrizeHistoryResponseHandler implements ResultCallback {
	final SigninPrizeHistory activity;
	
	SigninPrizeHistoryResponseHandler(SigninPrizeHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		activity.dismissLoading();

		if (result.code == 0) {
			try {
				// If parsing fails, response keeps its previous value and message 0 is sent.
				activity.response = new JSONObject(result.data.toString());
				// session expired: let the activity show the login warning
				if (checkResponse(activity, activity.response)) {
					Message msg = activity.handler.obtainMessage();
					msg.obj = activity.response.optJSONObject("status").optString("msg");
					msg.what = 8193;
					activity.handler.sendMessage(msg);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(0);
				return;
			}

			activity.handler.sendEmptyMessage(1);

		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * The expiry test is delegated to SessionExpiryChecker.
	 */
	public boolean checkResponse(Context context, JSONObject result) {
		return (new SessionExpiryChecker(context)).isSessionExpired(result);
	}
}
