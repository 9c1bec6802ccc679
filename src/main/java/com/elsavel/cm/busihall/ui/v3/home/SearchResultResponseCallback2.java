/*
 * Result callback for the search screen: it hides loading, and on success it parses and stores the
 * JSON, then posts either the session-expired message with the server text or message 0.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultResponseCallback2 implements ResultCallback{
	final SearchResultActivity20160727 activity;
	/**
	 * Message code posted when the body fails to parse as JSON.
	 */
	private final int errorCode;
	
	SearchResultResponseCallback2(SearchResultActivity20160727 activity, int errorCode) {
		this.activity=activity;
		this.errorCode=errorCode;
	}
	
	@Override
	public void onResult(Result2 result) {
		// Loading is hidden before any branching, so every path ends with it gone.
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				activity.response = new JSONObject(result.data.toString());
				// On true, msg.obj carries status.msg, which is empty when absent, under code
				// 8193.
				if (checkStatus(activity, activity.response)) {
					Message msg = activity.handler.obtainMessage();
					msg.obj = activity.response.optJSONObject("status")
							.optString("msg");
					msg.what = 8193;
					activity.handler.sendMessage(msg);
				} else {
					activity.handler.sendEmptyMessage(0);
				}

			} catch (JSONException e) {
				// JSON解析失败
				activity.handler.sendEmptyMessage(errorCode);
				e.printStackTrace();
			} 
		} else {
			// A non-zero code only hides loading again and posts no handler message.
			activity.dismissLoading();
		}
	}

	public boolean checkStatus(Context context, JSONObject response) {
		return new SessionExpiryChecker(context)
				.isSessionExpired(response);
	}
}
