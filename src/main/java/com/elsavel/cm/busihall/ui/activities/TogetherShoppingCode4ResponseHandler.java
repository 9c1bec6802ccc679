package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result code 0 gives message 4, or 8193 with the status msg if the session expired, or 0 if the
 * body fails to parse. Any other code gives 0.
 */
class TogetherShoppingCode4ResponseHandler implements ResultCallback {
	final TogetherShoppingActivity activity;
	
	TogetherShoppingCode4ResponseHandler(TogetherShoppingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result) {
		activity.dismissLoading();

		if (result.code == 0) {
			try {
				// If parsing fails, message 0 is sent instead of message 4.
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

			activity.handler.sendEmptyMessage(4);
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
