/*
 * Login result callback that acts only while the owner's loading dialog is showing. A
 * session-expired response posts message 8193 with the status message. Other successful responses
 * are parsed on a thread pool by the owner's LoginResponseTask, and a nonzero code posts message
 * 2.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调
 */
class SettingGestureLoginCallback implements ResultCallback {

	/**
	 * 外部类引用
	 */
	final SettingGestureCheck owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingGestureLoginCallback(SettingGestureCheck owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Result2 result) {
		// A result that arrives after the loading dialog is gone is dropped without any message.
		if (owner.loadingDialog.isShowing()) {
			if (result.code == 0) {
				try {
					// The data is parsed twice, once for this check and once for the message text.
					// A JSON error here falls through to the task below instead of returning.
					if (isSessionExpired(owner, new JSONObject(result.data.toString()))) {
						Message message = owner.messageHandler.obtainMessage();
						message.obj = new JSONObject(result.data.toString()).optJSONObject("status")
								.optString("msg");
						message.what = 8193;
						owner.messageHandler.sendMessage(message);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				owner.storage = ThreadPoolManager.getInstance();
				owner.storage.execute(SettingGestureCheck.class.getName(), owner.new LoginResponseTask(result.data
						.toString()));
			} else {
				owner.messageHandler.sendEmptyMessage(2);
			}
		}
	}
	
	public boolean isSessionExpired(Context context, JSONObject resultJson) {
		return new SessionExpiryChecker(context).isSessionExpired(resultJson);
	}
}
