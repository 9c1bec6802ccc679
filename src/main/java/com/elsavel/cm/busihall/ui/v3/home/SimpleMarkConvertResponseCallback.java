/*
 * Result callback for the simpler exchange screen: it hides loading, parses the body into
 * responseJson, and posts message 8193 with the server text, the caller's code, 20010 or 1 to
 * callbackHandler.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleMarkConvertResponseCallback implements ResultCallback{
	final SerivceMarkConvertActivity activity;
	/**
	 * Posted when the body parses and the session is not expired; parse failures use the fixed
	 * 20010 instead.
	 */
	private final int errorCode;

	SimpleMarkConvertResponseCallback(SerivceMarkConvertActivity activity, int errorCode) {
		this.activity=activity;
		this.errorCode=errorCode;
	}

	@Override
	public void onResult(Result2 result) {
		// Loading is hidden first, so every outcome, including failure code 1, ends with it gone.
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				activity.responseJson = new JSONObject(result.data.toString());
				// When the session has expired, status.msg is sent as the payload, or an empty
				// string if msg is missing.
				if (checkStatus(activity, activity.responseJson)) {
					Message msg = activity.callbackHandler.obtainMessage();
					msg.obj = activity.responseJson.optJSONObject("status")
							.optString("msg");
					msg.what = 8193;
					activity.callbackHandler.sendMessage(msg);
				} else {
					activity.callbackHandler.sendEmptyMessage(errorCode);
				}

			} catch (JSONException e) {
				// JSON解析失败
				activity.callbackHandler.sendEmptyMessage(20010);
				e.printStackTrace();
			} 
		} else {
			// Any non-zero result code leaves responseJson as it was.
			activity.callbackHandler.sendEmptyMessage(1);
		}
	}
	
	public boolean checkStatus(Context context, JSONObject response) {
		return new SessionExpiryChecker(context)
				.isSessionExpired(response);
	}
}
