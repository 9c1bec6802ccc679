/*
 * Parses a request result into the activity's response field and reports the outcome to the
 * activity's handler as a message. The loading indicator is dismissed first, whatever the result
 * code. For a zero code, SessionExpiryChecker decides between message 8193 and failWhat. The
 * failWhat and errorWhat codes come from the constructor, so the caller picks them for each
 * request.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果回调，按结果向界面发送消息
 */
class SearchResponseCallback2 implements ResultCallback {
	final SearchResultActivity activity;
	private final int failWhat;
	private final int errorWhat;

	SearchResponseCallback2(SearchResultActivity activity, int failWhat, int errorWhat) {
		this.activity = activity;
		this.failWhat=failWhat;
		this.errorWhat=errorWhat;
	}

	@Override
	public void onResult(Result2 result) {
		activity.dismissLoading();
		if (result.code == 0) {
			try {
				// result.data is turned into text and parsed; malformed JSON goes to the catch
				// block, which sends errorWhat.
				activity.response = new JSONObject(result.data.toString());
				if (validate(activity, activity.response)) {
					Message msg = activity.handler.obtainMessage();
					// The response needs a status object here, because optString is called on
					// whatever optJSONObject returns.
					msg.obj = activity.response.optJSONObject("status").optString("msg");
					msg.what = 8193;
					activity.handler.sendMessage(msg);
				} else {
					// Reached when isSessionExpired returns false.
					activity.handler.sendEmptyMessage(failWhat);
				}
			} catch (JSONException e) {
				activity.handler.sendEmptyMessage(errorWhat);
				e.printStackTrace();
			}
		} else {
			activity.dismissLoading();
		}
	}

	/**
	 * 由 SessionExpiryChecker 检查返回结果
	 */
	public boolean validate(Context context, JSONObject response) {
		// A new checker is built with the given context on each call, and its isSessionExpired
		// result is returned unchanged.
		SessionExpiryChecker sessionExpiryChecker = new SessionExpiryChecker(context);
		return sessionExpiryChecker.isSessionExpired(response);
	}
}
