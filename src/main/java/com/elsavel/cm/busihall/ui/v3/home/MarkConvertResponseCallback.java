/*
 * Converts a request result into handler traffic: the parsed body is kept on activity.resultJson,
 * and the handler alone decides what codes 8193, 257, 20010 and 1 do.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the exchange response and reports the outcome to handler by message code. It does not
 * dismiss loading itself.
 */
class MarkConvertResponseCallback implements ResultCallback{
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertResponseCallback(SerivceMarkConvert20170608Activity activity) {
		this.activity=activity;
	}
	
	/**
	 * A new checker is built on every call; a true result sends the expired branch.
	 */
	public boolean checkStatus(Context context, JSONObject response) {
		return new SessionExpiryChecker(context)
				.isSessionExpired(response);
	}

	@Override
	public void onResult(Result2 result) {
		// Only code 0 carries data to parse; any other code sends message 1 and leaves resultJson
		// untouched.
		if (result.code == 0) {
			try {
				// This is stored before the check, so the handler can read the parsed body once
				// message 257 arrives.
				activity.resultJson = new JSONObject(result.data.toString());
				if (checkStatus(activity, activity.resultJson)) {
					Message msg = activity.handler.obtainMessage();
					// This expects a status object; its msg becomes the payload, and it is an
					// empty string when msg is absent.
					msg.obj = activity.resultJson.optJSONObject("status")
							.optString("msg");
					msg.what = 8193;
					activity.handler.sendMessage(msg);
				} else {
					activity.handler.sendEmptyMessage(257);
				}

			} catch (JSONException e) {
				// JSON解析失败
				activity.handler.sendEmptyMessage(20010);
				e.printStackTrace();
			} 
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
