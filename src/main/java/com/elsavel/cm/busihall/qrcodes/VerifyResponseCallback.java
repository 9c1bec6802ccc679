package com.elsavel.cm.busihall.qrcodes;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyResponseCallback implements ResultCallback {

	final CaptureActivity activity;

	VerifyResponseCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides the loading dialog first. With code 0 and a true isSessionExpired, nothing more is
	 * posted. Otherwise 1005 follows, even after a parse error. Any other code posts 1003.
	 */
	@Override
	public void onResult(Result2 result) {
		activity.hideLoadingDialog();
		if (result.code == 0) {
			try {
				activity.responseJson = new JSONObject(result.data.toString());
				if (isSessionExpired(activity, activity.responseJson)) {
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			CaptureActivity.messageHandler.sendEmptyMessage(1005);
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
