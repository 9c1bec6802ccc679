package com.elsavel.cm.busihall.ui.service;

import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the reminder order (R.string.apply): stores it in result and posts 1, an expired
 * session posts 8193 with the server's message, anything unreadable posts 0.
 */
class SettingBackListener implements ResultCallback {
	final ServiceLiuLangFaZhiActivity activity;

	SettingBackListener(ServiceLiuLangFaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result2) {
		activity.dismissLoading();
		if (result2.code != 0) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		try {
			JSONObject reply = new JSONObject(result2.data.toString());
			if (new SessionExpiryChecker(activity).isSessionExpired(reply)) {
				Message msg = activity.handler.obtainMessage(8193);
				msg.obj = reply.optJSONObject("status").optString("msg");
				activity.handler.sendMessage(msg);
			} else {
				activity.result = reply;
				activity.handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(0);
		}
	}
}
