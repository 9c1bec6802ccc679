/*
 * Handles the flow request reply for a FloatBigWindow. Failures post code 1 or 20010, an expired
 * session posts 8193 with the status text, and a good reply stores recommendBusi on the window
 * before setContentByListSize builds the display messages.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量响应接口
 */
class FlowResponseHandler implements ResultCallback {
	final FloatBigWindow window;

	FlowResponseHandler(final FloatBigWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onResult(Result2 result) {
		if (result.code == 0) {
			try {
				JSONObject json = new JSONObject(result.data.toString());
				// validate returns true when the session checker reports the response as expired,
				// so true here leads to the login prompt.
				if (validate(window.context, json)) {
					Message msg = window.uiHandler
							.obtainMessage();
					msg.obj = json.optJSONObject("status").optString("msg");
					msg.what = 8193;
					window.uiHandler
							.sendMessage(msg);
					return;
				}
				JSONObject data = json.optJSONObject("data");
				if (json.optJSONObject("status").getInt("code") == 0) {

					JSONArray floatFlowList = data.optJSONArray("floatFlowList");

					// Set before setContentByListSize so the messages it queues read this
					// response's recommendations.
					window.recommendBusiArray = data
							.optJSONArray("recommendBusi");

					window.setContentByListSize(floatFlowList);
				} else {
					window.uiHandler
							.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				window.uiHandler
						.sendEmptyMessage(20010);
			}
		} else {
			window.uiHandler
					.sendEmptyMessage(1);
		}

	}

	public boolean validate(Context context, JSONObject json) {
		return new SessionExpiryChecker(context).isSessionExpired(json);
	}
}
