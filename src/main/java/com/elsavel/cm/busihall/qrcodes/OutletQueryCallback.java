package com.elsavel.cm.busihall.qrcodes;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the outlet query response.
 */
class OutletQueryCallback implements ResultCallback {

	final CaptureActivity activity;

	OutletQueryCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides the loading dialog on every outcome. With code 0, a true isSessionExpired posts 8193
	 * with the status message and stops. Otherwise 1002 is posted, even after a parse error. Any
	 * other code posts 1003.
	 */
	@Override
	public void onResult(Result2 result) {
		activity.hideLoadingDialog();
		if (result.code == 0) {
			try {
				activity.responseJson = new JSONObject(result.data.toString());
				if (isSessionExpired(activity, activity.responseJson)) {
					Message msg = CaptureActivity.messageHandler.obtainMessage();
					msg.obj = activity.responseJson.optJSONObject("status").optString("msg");
					msg.what = 8193;
					CaptureActivity.messageHandler.sendMessage(msg);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CaptureActivity.messageHandler.sendEmptyMessage(1002);
		} else {
			CaptureActivity.messageHandler.sendEmptyMessage(1003);
		}
	}

	/**
	 * True when SessionExpiryChecker reports the session expired.
	 */
	public boolean isSessionExpired(Context context, JSONObject jobj) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(jobj);
	}

}
